/*
 * Writes a context-specific tagged object with indefinite-length encoding: the identifier, a 0x80
 * length byte, the contents, then two zero bytes as end-of-contents. The inherited parsed, lazy,
 * source and tag fields choose both how the contents are produced and what the size and
 * constructed-flag queries report.
 */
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
        Asn1Encodable obj)
    {
        super(isExplicit, tagNo, obj);
    }

    @Override
    final boolean isConstructed()
    {
        // Reported as constructed in every case except an unparsed, non-lazy object, which defers
        // to the canonical form of its source.
        if (!parsed)
        {
            if (lazy)
            {
                return true;
            }
            else
            {

                return source.toAsn1Primitive().toCanonical().isConstructed();
            }
        }

        return true;
    }

    @Override
    final int encodedLength()
        throws IOException
    {
        if (!parsed)
        {
            int l = source.toAsn1Primitive().encodedLength();

            if (lazy)
            {
                return ByteSizes.lengthPrefixSize(tag)
                     + ByteSizes.varintSize(l) + l;
            }

            return ByteSizes.lengthPrefixSize(tag)
                 - 1 + l;
        }

        return ByteSizes.lengthPrefixSize(tag) + 1;
    }

    @Override
    final void encode(
        ValueOutput out)
        throws IOException
    {
        // 160 is 0xA0, the context-specific class with the constructed bit set, combined with the
        // tag number.
        out.writeTag(160, tag);
        out.writeByte(0x80);

        if (!parsed)
        {
            if (lazy)
            {
                out.writeObject(source);
            }
            else
            {
                Enumeration e;
                // Contents are written element by element: octet strings are split into chunks
                // through ConstructedOctetString, sequences and vectors give their members, and
                // any other source type throws.
                if (source instanceof Asn1String)
                {
                    if (source instanceof ConstructedOctetString)
                    {
                        e = ((ConstructedOctetString)source).getChunks();
                    }
                    else
                    {
                        e = (new ConstructedOctetString(((Asn1String)source).getOctets())).getChunks();
                    }
                }
                else if (source instanceof SequenceBase)
                {
                    e = ((SequenceBase)source).getObjects();
                }
                else if (source instanceof AsnVector)
                {
                    e = ((AsnVector)source).items.elements();
                }
                else
                {
                    throw new RuntimeException("not implemented: " + source.getClass().getName());
                }

                while (e.hasMoreElements())
                {
                    out.writeObject((Asn1Encodable)e.nextElement());
                }
            }
        }

        // These two zero octets close the indefinite-length contents opened by the 0x80 byte.
        out.writeByte(0x00);
        out.writeByte(0x00);
    }
}
