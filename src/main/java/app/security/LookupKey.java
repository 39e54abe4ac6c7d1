/*
 * Value key built from an integer id and an optional name. equals and hashCode both use the two
 * fields, and a null name matches only another null name.
 */
package app.security;

public final class LookupKey {
    public int id;
    public String name;

    @Override
    public final boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (that == null || getClass() != that.getClass()) {
            return false;
        }
        LookupKey lookupKey = (LookupKey) that;
        if (this.id == lookupKey.id) {
            String str = this.name;
            String str2 = lookupKey.name;
            return str != null ? str.equals(str2) : str2 == null;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is id times 31 plus the name's hash, so id 2 with a null name gives 62. The
        // fields are public and mutable, so changing them after a key is put in a hash map strands
        // the entry.
        int i = this.id * 31;
        String str = this.name;
        return i + (str != null ? str.hashCode() : 0);
    }
}
