/*
 * Wraps an ASN.1 list of SchemaField attributes. The identifier-and-data constructor packs both
 * values into one DER sequence stored as the list's single item, while the array constructor
 * stores each field as its own item. toArray and getFirst convert stored items back through
 * SchemaField.from, and toAsn1Primitive exposes the list itself.
 */
package app.security;

public final class AuthPair
    extends EncodableObject
{
    private AsnVector delegate;

    public AuthPair(
        ResourcePath   el,
        Asn1Encodable  data)
    {
        // One attribute, the identifier first and the data second; getFirst returns it whole.
        EncodableVector v = new EncodableVector();

        v.elements.addElement(el);
        v.elements.addElement(data);

        this.delegate = new ValueList(new DerSequence(v));
    }

    public AuthPair(
        SchemaField[] data)
    {
        this.delegate = new ValueList(data);
    }

    public final SchemaField[] toArray()
    {
        SchemaField[] data = new SchemaField[delegate.items.size()];
        for (int i = 0; i != data.length; i++)
        {
            data[i] = SchemaField.from((Asn1Encodable) delegate.items.elementAt(i));
        }
        return data;
    }

    AuthPair(
        AsnVector       contents)
    {
        this.delegate = contents;
    }

    @Override
    public final Asn1Object toAsn1Primitive()
    {
        return delegate;
    }

    public final SchemaField getFirst()
    {
        // An empty list yields null instead of an index error.
        if (delegate.items.size() == 0)
        {
            return null;
        }

        return SchemaField.from((Asn1Encodable) delegate.items.elementAt(0));
    }

    public final boolean hasMultiple(){
        // True only for two or more items; an empty or single-item list gives false.
        return delegate.items.size() > 1;
    }
}
