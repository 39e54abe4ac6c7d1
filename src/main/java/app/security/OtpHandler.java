/*
 * Parses the server's otp message into StoredOtpParameters and hands them to the command handler,
 * but only after the status check has accepted the message.
 */
package app.security;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's otp message: the OTP parameters the service is to use, as the binary OTP command
 * (CommandDispatcher) carries them.
 */
final class OtpHandler extends ResponseBase {
    private OtpHandler() {
    }

    static void handle(CommandHandler handler, String message) {
        // A message the status check does not accept stops here, and nothing is stored.
        if (!StatusReplies.accepted(handler, message)) {
            return;
        }
        try {
            JSONObject body = parse(message);
            StoredOtpParameters otp = new StoredOtpParameters();
            // secret and moving_factor are required: getString and getLong throw for a missing
            // key, which ends in the RuntimeException below.
            otp.secret = Base64Codec.decode(body.getString("secret"));
            otp.movingFactor = ArrayUtils.fromLong(body.getLong("moving_factor"));
            // Only enabled defaults to true; every other optional field defaults to 0 or an empty
            // string.
            otp.enabled = body.optBoolean("enabled", true);
            // Seconds become milliseconds: 30 gives 30000, and a missing field gives 0.
            otp.validityMillis = body.optLong("validity_seconds") * 1000L;
            otp.label = body.optString("label");
            otp.type = body.optInt("otp_type");
            otp.retryCount = body.optInt("retry_count");
            otp.timeoutMillis = body.optLong("timeout_seconds") * 1000L;
            otp.minLength = body.optInt("min_length");
            otp.maxLength = body.optInt("max_length");
            handler.setOtpParameters(otp);
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }
}
