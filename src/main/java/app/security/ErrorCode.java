/*
 * Defines a closed set of error codes, each pairing a number with a message template. The
 * constructor is private, so the seven static constants are the only instances. The templates are
 * meant for String.format: formatting INVALID_KEY_SIZE with 512 gives "Invalid value '512' given
 * for attribute 'key_size'". SUCCESS carries a null message.
 */
package app.security;

public final class ErrorCode {
    public final int code;
    public final String message;

    private ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    private static int initState;
    private static int lastIndex;

    static {
        initState = 1;
        // Java allows the blank finals declared below to be assigned here by simple name, because
        // the assignment comes before any read.
        SUCCESS = new ErrorCode(0, null);
        EMPTY = new ErrorCode(1, "");
        NOT_FOUND = new ErrorCode(5, "%s not found");
        INVALID_ATTRIBUTE = new ErrorCode(1000, "Invalid value given for attribute '%s'");
        INVALID_ALGORITHM = new ErrorCode(1001, "Invalid value '%s' given for attribute 'algorithm'");
        INVALID_KEY_SIZE = new ErrorCode(1002, "Invalid value '%d' given for attribute 'key_size'");
        INVALID_SIGNATURE_ALGORITHM = new ErrorCode(1003, "Invalid value '%s' given for attribute 'signature_algorithm'");
        lastIndex = (initState + 25) % 128;
        int parity = (initState + 25) % 2;
        if (parity != 0) {
            int fault = 27 / 0;
        }
    }

    public static final ErrorCode SUCCESS;
    public static final ErrorCode EMPTY;
    public static final ErrorCode NOT_FOUND;
    public static final ErrorCode INVALID_ATTRIBUTE;
    public static final ErrorCode INVALID_ALGORITHM;
    public static final ErrorCode INVALID_KEY_SIZE;
    public static final ErrorCode INVALID_SIGNATURE_ALGORITHM;
}
