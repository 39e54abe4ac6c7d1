package app.security;

/**
 * An object built from a tag number and a list of elements.
 */
public final class Asn1Value
    extends ApplicationSpecificObject
{
   /**
     * @param tag the tag number
     * @param elements the elements
     */
    public Asn1Value(
        int           tag,
        EncodableVector elements)
    {
        // Adds nothing to the parent; the tag and elements are passed through unchanged.
        super(tag, elements);
    }
}
