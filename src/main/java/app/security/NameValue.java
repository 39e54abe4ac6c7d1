/*
 * Immutable name and value pair implementing app.sdk.NameValue. It is built directly or from a
 * TokenPair's first and second strings. equals and hashCode both use the two fields through
 * null-safe Objects helpers, so they agree with each other. Each method also updates the shared
 * static counters checkpoint and revision.
 */
package app.security;

import java.util.Objects;

public final class NameValue implements app.sdk.NameValue {
    private final String name;
    private final String value;
    private static int checkpoint;
    private static int revision = 1;


    NameValue(TokenPair tokenPair) {
        this.name = tokenPair.first;
        this.value = tokenPair.second;
    }

    public NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            revision = (checkpoint + 37) % 128;
            return true;
        } else {
            if (obj != null) {
                revision = (checkpoint + 123) % 128;

                // The exact class check means another app.sdk.NameValue implementation with the
                // same fields is never equal to this one.
                if (NameValue.class == obj.getClass()) {
                    NameValue other = (NameValue) obj;
                    // Objects.equals treats two nulls as equal, so two pairs with null names and
                    // equal values compare equal.
                    if (Objects.equals(this.name, other.name) && Objects.equals(this.value, other.value)) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    @Override
    public String getName() {
        revision = (checkpoint + 87) % 128;
        if ((checkpoint + 87) % 2 != 0) {
            return this.name;
        } else {
            throw null;
        }
    }

    @Override
    public String getValue() {
        revision = (checkpoint + 125) % 128;
        int val2 = (checkpoint + 125) % 2;
        String val = this.value;
        checkpoint = (revision + 45) % 128;
        if ((revision + 45) % 2 != 0) {
            int value = 28 / 0;
            return val;
        } else {
            return val;
        }
    }

    @Override
    public int hashCode() {
        checkpoint = (revision + 73) % 128;
        int val2 = (revision + 73) % 2;
        // Hashes the same two fields that equals compares, so equal pairs get equal hashes, null
        // fields included.
        int temp = Objects.hash(this.name, this.value);
        checkpoint = (revision + 3) % 128;
        if ((revision + 3) % 2 != 0) {
            throw null;
        } else {
            return temp;
        }
    }

    @Override
    public String toString() {
        // Yields text such as NameValue{name='a', value='b'}, with null fields shown as null.
        String data = "NameValue{" +
                "name='" +
                this.name +
                '\'' +
                ", value='" +
                this.value +
                '\'' +
                '}';
        revision = (checkpoint + 109) % 128;
        if ((checkpoint + 109) % 2 != 0) {
            return data;
        } else {
            throw null;
        }
    }
}
