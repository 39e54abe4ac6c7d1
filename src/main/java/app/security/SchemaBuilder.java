/*
 * Collects sections of resolved schema fields and then produces a CertParser over them. Each
 * addSection call resolves every path and type pair through the ResourceResolver, wraps the fields
 * in one AuthPair and appends it. build passes every section, in call order, together with the
 * same resolver.
 */
package app.security;

import java.util.Vector;

public final class SchemaBuilder {
    public SchemaBuilder(ResourceResolver factory) {
        this.sections = new Vector();
        this.factory = factory;
    }

    /**
     * paths and types must be the same length. A shorter paths array fails in the first loop, and
     * a longer one fails in the second.
     */
    public final SchemaBuilder addSection(ResourcePath[] paths, String[] types) {
        int j = types.length;
        Asn1Encodable[] arr = new Asn1Encodable[j];

        for (int i = 0; i != j; i++) {
            arr[i] = factory.resolve(paths[i], types[i]);
        }

        SchemaField[] others = new SchemaField[paths.length];
        for (int i = 0; i != others.length; ++i) {
                others[i] = new SchemaField(paths[i], arr[i]);
        }
        this.sections.addElement(new AuthPair(others));
        return this;
    }
    /**
     * Sections are kept after building, so a later build includes every section added so far.
     */
    public final CertParser build() {
        int size = this.sections.size();
        AuthPair[] lst = new AuthPair[size];
        for (int i=0; i != size; i++) {
            lst[i] = (AuthPair) this.sections.elementAt(i);
        }
        return new CertParser(factory, lst);
    }

    public Vector sections;
    public ResourceResolver factory;
}
