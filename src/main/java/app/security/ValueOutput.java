/*
 * Encodes ASN.1 objects onto an OutputStream. writeObject asks each object's primitive form to
 * encode itself back through this writer, which then calls writeTag, writeLength and writeByte.
 * Single bytes go through writeByte, so subclasses can intercept them, while multi-byte tag
 * numbers and octet contents go straight to the stream.
 */
package app.security;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes ASN.1 encoded objects to an output stream.
 */
public class ValueOutput
{
    OutputStream    out;

    public ValueOutput(
        OutputStream    out)
    {
        this.out = out;
    }

    /**
     * write out an encoded version of the passed in object
     *
     * @param obj object to be encoded
     * @exception IOException if the encoding cannot be done, or an exception
     * is thrown by the underlying OutputStream.
     */
    public void writeObject(
        Asn1Encodable     obj)
        throws IOException
    {
        // A null object fails with an IOException instead of writing anything.
        if (obj != null)
        {
            obj.toAsn1Primitive().encode(this);
        }
        else
        {
            throw new IOException("null object detected");
        }
    }

    /**
     * Both createDefinite and createBuffered return a DerObjectWriter on the same stream.
     */
    ValueOutput createDefinite()
    {
        return new DerObjectWriter(out);
    }

    ValueOutput createBuffered()
    {
        return new DerObjectWriter(out);
    }

    final void writeLength(
        int length)
        throws IOException
    {
        // Lengths up to 127 use one byte; longer ones write 0x80 ORed with the byte count, then
        // the big-endian bytes, so 300 (0x012C) becomes 0x82 0x01 0x2C.
        if (length > 127)
        {
            int size = 1;
            int val  = length;

            while ((val >>>= 8) != 0)
            {
                size++;
            }

            writeByte((byte)(size | 0x80));

            for (int i = (size - 1) * 8; i >= 0; i -= 8)
            {
                writeByte((byte)(length >> i));
            }
        }
        else
        {
            writeByte((byte)length);
        }
    }

    void writeByte(
        int b)
        throws IOException
    {
        out.write(b);
    }

    /**
     * Writes the identifier octets; tag numbers from 31 on use the multi-byte form.
     */
    final void writeTag(
        int flags,
        int tagNo)
        throws IOException
    {
        // Tags below 31 fit in the low bits, e.g. flags 0xA0 with tag 3 gives 0xA3; otherwise 0x1F
        // follows the flags and the tag number comes in base-128 digits.
        if (tagNo < 31)
        {
            writeByte(flags | tagNo);
        }
        else
        {
            writeByte(flags | 0x1f);
            if (tagNo < 128)
            {
                writeByte(tagNo);
            }
            else
            {
                // Digits are filled from the end, with the high bit set on every digit except the
                // last; 200 becomes 0x81 0x48, and five slots hold any 32-bit value.
                byte[] stack = new byte[5];

                int pos = stack.length;

                stack[--pos] = (byte)(tagNo & 0x7F);

                do
                {
                    stack[--pos] = (byte)((tagNo >>= 7) & 0x7F | 0x80);
                }
                while (tagNo > 127);

                out.write(stack, pos, stack.length - pos);
            }
        }
    }

    final void writeOctet(
        byte[]  octet)
        throws IOException
    {
        // Writes identifier 0x28 (flags 32 with tag 8), then the length, then the raw bytes.
        writeTag(32, 8);
        writeLength(octet.length);
        out.write(octet);
    }

    final class SkipFirstOutputStream extends ValueOutput
    {
        /**
         * Only the first byte given to writeByte is dropped; bytes written directly to the stream
         * by writeTag or writeOctet are not affected.
         */
        private boolean first = true;

        public SkipFirstOutputStream(OutputStream out)
        {
            super(out);
        }

        @Override
        public final void writeByte(int b)
            throws IOException
        {
            if (first)
            {
                first = false;
                return;
            }
            super.writeByte(b);
        }
    }
}
