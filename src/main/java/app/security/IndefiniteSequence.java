package app.security;

import java.io.IOException;
import java.util.Enumeration;

/**
 * A tagged object written with indefinite-length encoding.
 */
public final class IndefiniteSequence
    extends LazyFieldEntry
{
    public IndefiniteSequence(
        boolean isExplicit,
        int tagNo,
        ResolvedType obj)
    {
        super(isExplicit, tagNo, obj);
    }

    @Override
    final boolean isConstructed()
    {
        // An empty or explicit object is always constructed. An implicit one takes its form from
        // the inner object's definite encoding.
        if (!empty)
        {
            if (explicit)
            {
                return true;
            }
            else
            {

                return obj.toAsn1Primitive().toDefiniteForm().isConstructed();
            }
        }

        return true;
    }

    @Override
    final int encodedLength()
        throws IOException
    {
        if (!empty)
        {
            int l = obj.toAsn1Primitive().encodedLength();

            if (explicit)
            {
                return ByteSizes.lengthPrefixSize(tagNo)
                     + ByteSizes.varintSize(l) + l;
            }

            return ByteSizes.lengthPrefixSize(tagNo)
                 - 1 + l;
        }

        return ByteSizes.lengthPrefixSize(tagNo) + 1;
    }

    @Override
    final void encode(
        ValueOutput out)
        throws IOException
    {
        // 160 is 0xA0, the context-specific constructed class. A length byte of 0x80 marks
        // indefinite length, so the content must end with the two zero bytes written below.
        out.writeTag(160, tagNo);
        out.writeByte(0x80);

        if (!empty)
        {
            if (explicit)
            {
                out.writeObject(obj);
            }
            else
            {
                // In implicit form the inner header is omitted and only its elements are written.
                // Plain octet strings are split into chunks first. Any other type throws.
                Enumeration e;
                if (obj instanceof Asn1String)
                {
                    if (obj instanceof ConstructedOctetString)
                    {
                        e = ((ConstructedOctetString)obj).getChunks();
                    }
                    else
                    {
                        e = (new ConstructedOctetString(((Asn1String)obj).getOctets())).getChunks();
                    }
                }
                else if (obj instanceof SequenceBase)
                {
                    e = ((SequenceBase)obj).getObjects();
                }
                else if (obj instanceof AsnVector)
                {
                    e = ((AsnVector)obj).items.elements();
                }
                else
                {
                    throw new RuntimeException("not implemented: " + obj.getClass().getName());
                }

                while (e.hasMoreElements())
                {
                    out.writeObject((ResolvedType)e.nextElement());
                }
            }
        }

        out.writeByte(0x00);
        out.writeByte(0x00);
    }
}
