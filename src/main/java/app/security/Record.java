/*
 * Holds a non-null Externalizable together with an integer id, which is -1 when none is given, and
 * renders both in toString.
 */
package app.security;

public final class Record {

    protected int id;

    protected Externalizable record;

    private int recursion = 0;

    protected Record(int id, Externalizable record) {
        this.id = id;
        // Although id is assigned before this check, the exception stops construction, so no
        // Record exists with a null record.
        if (record == null) {
            throw new NullPointerException(
                    "Please initialize record with a externalizable instance.");
        }
        this.record = record;
    }

    public Record(Externalizable record) {
        this(-1, record);
    }

    public final int getId() {
        return id;
    }

    public final Externalizable getRecord() {
        return record;
    }

    protected final void setId(int id) {
        this.id = id;
    }

    @Override
    public final String toString() {
        String str = "";
        // If the record's own toString reaches this Record again, the nested call sees recursion
        // at 1 and returns "" instead of recursing without end. The counter belongs to each
        // instance.
        if (recursion == 0) {
            recursion++;
            StringBuffer buf = new StringBuffer();
            buf.append("Record{id=");
            buf.append(id);
            buf.append(", record=");
            buf.append(record);
            buf.append("}");
            str = buf.toString();
            recursion--;
        }
        return str;
    }
}
