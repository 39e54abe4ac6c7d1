package app.security;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * Checks that the length field of an encoding matches its content.
 */
public final class LengthValidator {

    /**
     * Checks whether the encoded length matches the bytes that follow it.
     *
     * @param encoding the encoding to validate.
     * @return true if the encoding is valid.
     */
    public static boolean isValidEncoding(byte[] encoding)
        throws IOException
    {
        // Only the first byte is taken as the tag.
        ByteArrayInputStream in = new ByteArrayInputStream(encoding);


        // TAG 1 BYTE
        in.read();

        // Length Field L: 1 BYTE

        int length = in.read();
        // Empty input has no length byte and is rejected.
        if (length < 0)
        {
            return false;
        }
        else if (length == 0x80)
        {
            // indefinite length
            return false;
        }
        else if (length > 127)
        {
            int size = length & 0x7f;
            // More than four length bytes cannot fit an int. A four-byte length that overflows
            // into a negative value is caught below.
            if (size > 4)
            {
                return false;
            }

            length = 0;
            for (int i = 0; i < size; i++)
            {
                int next = in.read();
                if (next < 0)
                {
                    return false;
                }
                length = (length << 8) + next;
            }
            if (length < 0)
            {
                return false;
            }
        }
        // Valid only when exactly the decoded length remains. For example, 0x82 0x01 0x00 needs
        // exactly 256 following bytes. Trailing bytes fail as well.
        return length == in.available();
    }
}
