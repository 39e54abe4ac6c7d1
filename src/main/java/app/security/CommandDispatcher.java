/*
 * Turns a command held in a Vector into a typed object and passes it to one CommandHandler method.
 * Element 0 must be an Integer id. Each recognized id reads its own fixed positions from the rest
 * of the vector, builds the matching object and returns true. An unknown id returns false without
 * touching the handler. Elements are cast without checks, so a missing or wrongly typed element
 * throws ArrayIndexOutOfBoundsException or ClassCastException.
 */
package app.security;

import java.util.Enumeration;
import java.util.Vector;

public final class CommandDispatcher {

    public CommandDispatcher() {
    }

    /**
     * The nested ifs act as a switch over seven ids, and each matched branch ends in return true.
     */
    public static boolean dispatchCommand(CommandHandler connector, Vector vector) {
        int commandId = ((Integer) vector.elementAt(0)).intValue();

        if (commandId != 12718) {
            if (commandId != 12693) {
                if (commandId != 12708) {
                    if (commandId != 12709) {
                        if (commandId != 12722) {
                            if (commandId != 12679) {
                                if (commandId != 12692) return false;
                                else {
                                    // This id needs nothing beyond element 0.
                                    connector.reset();
                                    return true;
                                }
                            } else {
                                // Element 1 becomes the message text, and setQuota is called
                                // before clearQuota on the same handler.
                                BaseMessage message = new BaseMessage();
                                message.text = (String) vector.elementAt(1);
                                connector.setQuota(message);
                                connector.clearQuota();
                                return true;
                            }
                        } else {
                            // Reads elements 1 to 10. Element 1 is Base64 text decoded into the
                            // secret, and element 2 is an Integer widened to long before
                            // ArrayUtils.fromLong. Elements 4 and 8 are seconds scaled to
                            // milliseconds, so 30 becomes 30000.
                            StoredOtpParameters otpParameters = new StoredOtpParameters();
                            otpParameters.secret = Base64Codec.decode((String) vector.elementAt(1));
                            otpParameters.movingFactor = ArrayUtils.fromLong(((Integer) vector.elementAt(2)).longValue());
                            otpParameters.enabled = (Boolean) vector.elementAt(3);
                            otpParameters.validityMillis = ((Integer) vector.elementAt(4)).longValue() * 1000L;
                            otpParameters.label = (String) vector.elementAt(5);
                            otpParameters.type = ((Integer) vector.elementAt(6)).byteValue();
                            otpParameters.retryCount = ((Integer) vector.elementAt(7)).intValue();
                            otpParameters.timeoutMillis = ((Integer) vector.elementAt(8)).longValue() * 1000L;
                            otpParameters.minLength = ((Integer) vector.elementAt(9)).intValue();
                            otpParameters.maxLength = ((Integer) vector.elementAt(10)).intValue();
                            connector.setOtpParameters(otpParameters);
                            return true;
                        }
                    } else {
                        // Only element 1 is read, and it becomes the result id.
                        AuthResult authResult = new AuthResult();
                        authResult.id = (String) vector.elementAt(1);
                        connector.setTimestamp(authResult);
                        return true;
                    }
                } else {
                    // Element 2 must be a Long here, not an Integer. The type is always "auth",
                    // whatever the input.
                    PushRecord pushRecord = new PushRecord();
                    pushRecord.authId = (String) vector.elementAt(1);
                    pushRecord.authType = "auth";
                    pushRecord.timestamp = ((Long) vector.elementAt(2)).longValue();
                    pushRecord.attributes = new AuthDetails();
                    pushRecord.attributes.title = (String) vector.elementAt(4);
                    pushRecord.attributes.text = (String) vector.elementAt(5);
                    // Option slots come from elements 6 to 8. Slot 0 is always counted. Slot 1 is
                    // counted when element 7 is non-empty. When element 8 is non-empty, size is 3,
                    // so slot 2 is read even if 7 is empty.
                    int size = !((Vector) vector.elementAt(7)).isEmpty() ? 2 : 1;
                    if (!((Vector) vector.elementAt(8)).isEmpty()) size = 3;
                    final AuthOption[] options = new AuthOption[size];
                    String[] labels = new String[]{"positive", "negative", "neutral"};
                    // An option's kind comes from labels[i], so element 6 is positive, 7 negative
                    // and 8 neutral. An empty sub-vector leaves its slot null. For example,
                    // element 7 empty with element 8 filled gives a three-slot array whose index 1
                    // is null.
                    for (int i = 0; i < size; ++i) {
                        Vector vec = (Vector) vector.elementAt(i + 6);
                        if (vec.isEmpty()) continue;
                        options[i] = new AuthOption();
                        options[i].label = (String) vec.elementAt(0);
                        options[i].kind = labels[i];
                        // A second field of 1 requires a PIN, and any other value gives an empty
                        // requirement list.
                        options[i].requirements = ((Integer) vec.elementAt(1)).intValue() == 1
                                ? new String[]{"pin"} : new String[0];
                    }
                    pushRecord.attributes.buttons = options;
                    // Element 12 holds one Vector per field, with value, label, size, kind and
                    // flags in positions 0 to 4. The output keeps their order, and an empty Vector
                    // gives an empty array.
                    Vector checks = (Vector) vector.elementAt(12);
                    AuthField[] checkInfos = new AuthField[checks.size()];
                    int idx = 0;
                    for (Enumeration en = checks.elements(); en.hasMoreElements(); ) {
                        Vector cv = (Vector) en.nextElement();
                        checkInfos[idx] = new AuthField();
                        checkInfos[idx].value = (String) cv.elementAt(0);
                        checkInfos[idx].label = (String) cv.elementAt(1);
                        checkInfos[idx].size = ((Integer) cv.elementAt(2)).intValue();
                        checkInfos[idx].kind = ((Integer) cv.elementAt(3)).intValue();
                        checkInfos[idx].flags = ((Integer) cv.elementAt(4)).intValue();
                        ++idx;
                    }
                    pushRecord.attributes.textBoxes = checkInfos;
                    // Value pairs are always empty for this command.
                    pushRecord.attributes.valuePairs = new TokenPair[0];
                    connector.setSchedule(pushRecord);
                    return true;
                }
            } else {
                // Only the pair's value is set, and it comes from element 2.
                KeyValuePair pair = new KeyValuePair();
                pair.value = (String) vector.elementAt(2);
                connector.setColor(pair);
                return true;
            }
        } else {
            // No element past the id is read, and the entry is always named "registered" and
            // disabled.
            ConfigEntry entry = new ConfigEntry();
            entry.name = "registered";
            entry.enabled = false;
            connector.setVersion(entry);
            return true;
        }
    }
}
