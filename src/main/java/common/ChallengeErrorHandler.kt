package common

import app.authn.AuthenticationPrompt
import app.authn.SdkError
import app.challenge.ChallengeConverter
import io.flutter.plugin.common.MethodChannel

/**
 * Answers a rejected challenge answer that came back with its challenge: the SDK error's type and
 * description as code and message, and as details the challenge converted the way challenge events
 * are, so the app can show the errors of its input fields.
 */
class ChallengeErrorHandler(private val challengeConverter: ChallengeConverter) {

    fun handle(error: SdkError, challenge: AuthenticationPrompt, result: MethodChannel.Result) {
        result.error(error.type.toString(), error.description, challengeConverter.convertChallenge(challenge))
    }
}
