/*
 * Defines a protobuf-lite message tree. Snapshot carries a byte payload, two int64 range values, a
 * name string, two repeated Item lists and an optional nested Label, and each Item holds a name
 * plus a repeated list of Entry key/value strings. Each message class (Snapshot, Label, Item,
 * Entry) routes creation, merging, parsing and parser lookup through its dynamicMethod, which the
 * GeneratedMessageLite runtime calls. writeTo and getSerializedSize walk the same fields with the
 * same skip rules, so the cached size matches the bytes written. Each class keeps one immutable
 * DEFAULT_INSTANCE, built in its static initializer, which seeds its Builder and its lazily
 * created PARSER.
 */
package app.security;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import java.io.IOException;
import java.util.List;

/**
 * Protobuf-lite message holding a payload, a start/end pair, a name, two repeated Item lists and
 * an optional Label. Scalar fields at their default value (empty, zero) are never written to the
 * wire.
 */
public final class Snapshot extends GeneratedMessageLite<Snapshot, Snapshot.Builder> implements MessageLiteOrBuilder {
    private static int counterA = 1;
    /**
     * Shared empty prototype, frozen in the static block. Builders copy from it, the parser is
     * built around it, and dynamicMethod returns it for the cases that break out of the switch.
     */
    private static final Snapshot DEFAULT_INSTANCE;
    private static int counterB = 0;
    /**
     * Created on first request in dynamicMethod case 8. It is volatile so the double-checked
     * locking there publishes a fully built parser to other threads.
     */
    private static volatile Parser<Snapshot> PARSER = null;
    /**
     * Only dynamicMethod case 5 touches this: it ORs in the other message's bits under
     * MergeFromVisitor. Nothing else here reads or writes it.
     */
    private int bits;
    /**
     * Null means the Label field is absent. writeTo and getSerializedSize then skip field 7, and
     * getLabel substitutes Label's default instance.
     */
    private Label label;
    /**
     * Encoded as int64 field 3 (wire tag 24). Zero counts as unset for writing, sizing and merging
     * alike.
     */
    private long rangeEnd;
    /**
     * Encoded as int64 field 2 (wire tag 16), under the same zero-means-unset rule as rangeEnd.
     */
    private long rangeStart;
    /**
     * Bytes field 1 (wire tag 10). It starts as ByteString.EMPTY, so an unset payload reads as an
     * empty value rather than null.
     */
    private ByteString payload = ByteString.EMPTY;
    /**
     * String field 4 (wire tag 34). The empty string doubles as unset.
     */
    private String name = "";
    /**
     * Repeated Item field 5 (wire tag 42). It begins as GeneratedList.emptyList(), and parsing
     * swaps in a mutable copy before the first add whenever the current list reports itself
     * unmodifiable.
     */
    private Internal.ProtobufList<Item> items = GeneratedList.emptyList();
    /**
     * Repeated Item field 6 (wire tag 50). It holds the same Item type as items but is kept in its
     * own list under its own field number.
     */
    private Internal.ProtobufList<Item> extras = GeneratedList.emptyList();

    /**
     * Private, so new Snapshots come only from the static block, dynamicMethod case 1 and the
     * parsing runtime.
     */
    private Snapshot() {
    }

    static {
        // The prototype is marked immutable here, before any Builder or parser can receive it.
        Snapshot defaultInstance = new Snapshot();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
        int i = counterA + 11;
        counterB = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }

    /**
     * Decodes a complete serialized Snapshot by handing DEFAULT_INSTANCE to the runtime's
     * parseFrom. The runtime creates a fresh message and fills it through dynamicMethod case 6.
     * Malformed input surfaces as InvalidProtocolBufferException, while unknown fields are skipped
     * rather than rejected.
     */
    public static Snapshot parseFrom(ByteString data) throws InvalidProtocolBufferException {
        int i = counterB + 79;
        counterA = i % 128;
        Snapshot snapshot = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        int j = counterA + 103;
        counterB = j % 128;
        return snapshot;
    }

    /**
     * Package-private accessor so Snapshot.Builder's constructor can reach the private
     * DEFAULT_INSTANCE as the message it starts from.
     */
    static Snapshot defaultInstanceForBuilder() {
        int counter = counterA;
        int i = counter + 41;
        counterB = i % 128;
        Snapshot instance = DEFAULT_INSTANCE;
        int j = counter + 27;
        counterB = j % 128;
        return instance;
    }

    /**
     * Nested single-string message stored in Snapshot field 7. Its text is field 1, read under
     * wire tag 10.
     */
    public static final class Label extends GeneratedMessageLite<Snapshot.Label, Snapshot.Label.Builder> implements MessageLiteOrBuilder {
        private static int counterA = 1;
        private static final Label DEFAULT_INSTANCE;
        private static int counterB = 0;
        private static volatile Parser<Label> PARSER = null;
        /**
         * The empty string doubles as unset here. Merging treats an empty text as absent, so
         * merging in an empty-text Label leaves the existing text in place.
         */
        private String text = "";

        private Label() {
        }

        static {
            Label defaultInstance = new Label();
            DEFAULT_INSTANCE = defaultInstance;
            defaultInstance.makeImmutable();
            int i = counterA + 95;
            counterB = i % 128;
            if (i % 2 != 0) {
                throw null;
            }
        }

        /**
         * Returns the stored text. An absent text reads as the empty string rather than null.
         */
        public final String getText() {
            int i = counterA + 61;
            counterB = i % 128;
            if (i % 2 == 0) {
                return this.text;
            }
            throw null;
        }

        /**
         * An empty text is left out entirely, so an empty Label serializes to zero bytes.
         */
        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            int i = counterA + 33;
            counterB = i % 128;
            if (i % 2 == 0) {
                if (!this.text.isEmpty()) {
                    output.writeString(1, this.text);
                    int j = counterB + 5;
                    counterA = j % 128;
                }
                return;
            }
            this.text.isEmpty();
            throw null;
        }

        /**
         * The size is cached in memoizedSerializedSize, where -1 means not yet computed. The cache
         * stays valid only while the message is no longer changed after the first call.
         */
        @Override
        public final int getSerializedSize() {
            int i = counterA + 123;
            int next = i % 128;
            counterB = next;
            if (i % 2 == 0) {
                int size = this.memoizedSerializedSize;
                if (size == -1) {
                    size = 0;
                    if (!this.text.isEmpty()) {
                        // computeStringSize counts one tag byte, a varint length and the UTF-8
                        // bytes. For example, text "hello" gives 1 + 1 + 5 = 7.
                        size += CodedOutputStream.computeStringSize(1, this.text);
                    }
                    this.memoizedSerializedSize = size;
                    return size;
                }
                next += 7;
                counterA = next % 128;
                return size;
            }
            throw null;
        }

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            // The runtime's MethodToInvoke ordinal is translated through
            // MethodSwitchMapAlt.messageMethodOrdinals, so case numbers follow that table rather
            // than the enum order. Any value that maps outside cases 1 to 8 reaches the default
            // branch and throws UnsupportedOperationException.
            switch (MethodSwitchMapAlt.messageMethodOrdinals[method.ordinal()]) {
                case 1:
                    // A fresh, mutable, empty Label for the runtime to fill.
                    return new Label();
                case 2:
                    return DEFAULT_INSTANCE;
                case 3:
                    // Label has no repeated fields, so unlike Snapshot and Item there is no list
                    // to freeze in this case.
                    return null;
                case 4:
                    // The byte argument only selects the package-visible constructor, which
                    // delegates to the private one.
                    return new Builder((byte) 0);
                case 5: {
                    // Merge the other message's set fields into this one.
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    Label other = (Label) arg1;
                    // visitString receives presence flags for both sides. With MergeFromVisitor, a
                    // non-empty other.text replaces this.text; otherwise this.text is kept. For
                    // example, this "a" merged with other "" stays "a".
                    this.text = visitor.visitString(!this.text.isEmpty(), this.text, !other.text.isEmpty(), other.text);
                    GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                }
                case 6: {
                    // Read fields from the stream until the end tag.
                    CodedInputStream input = (CodedInputStream) arg0;
                    boolean done = false;
                    while (!done) {
                        try {
                            // readTag returns 0 at end of input, which ends the loop. Tag 10 is
                            // field 1 with the length-delimited wire type: (1 << 3) | 2.
                            int tag = input.readTag();
                            if (tag != 0) {
                                if (tag == 10) {
                                    this.text = input.readString();
                                    continue;
                                }
                                // Unknown fields are skipped. skipField returns false on an
                                // end-group tag, which also stops reading.
                                if (input.skipField(tag)) {
                                    continue;
                                }
                            }
                            done = true;
                        } catch (InvalidProtocolBufferException e) {
                            // The partly filled message is attached before wrapping in
                            // RuntimeException, so whatever was read before the failure travels
                            // with the error.
                            e.setUnfinishedMessage(this);
                            throw new RuntimeException(e);
                        } catch (IOException e2) {
                            // Other I/O failures are converted to an
                            // InvalidProtocolBufferException with the same message. Both failure
                            // kinds therefore leave as the same wrapped type, with the partial
                            // message attached.
                            InvalidProtocolBufferException exception = new InvalidProtocolBufferException(e2.getMessage());
                            exception.setUnfinishedMessage(this);
                            throw new RuntimeException(exception);
                        }
                    }
                    break;
                }
                case 7:
                    break;
                case 8:
                    // Double-checked locking. The unsynchronized null test keeps later calls
                    // lock-free, and the second test inside the lock stops two racing threads from
                    // each building a parser.
                    if (PARSER == null) {
                        synchronized (Label.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            // Cases 6 and 7 fall out of the switch to here.
            return DEFAULT_INSTANCE;
        }

        /**
         * Builder seeded from Label's default instance. It adds no setters of its own and relies
         * on the inherited mergeFrom and build, which Snapshot's parse loop uses to combine
         * repeated Label occurrences.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<Snapshot.Label, Snapshot.Label.Builder> implements MessageLiteOrBuilder {
            private Builder() {
                super(Label.defaultInstanceForBuilder());
            }

            Builder(byte marker) {
                this();
            }
        }

        /**
         * Reaches the lazily created PARSER through getParserForType, which goes through
         * dynamicMethod case 8. Snapshot's parse loop passes this parser to readMessage for field
         * 7.
         */
        public static Parser<Label> parser() {
            int i = counterA + 19;
            counterB = i % 128;
            if (i % 2 == 0) {
                return DEFAULT_INSTANCE.getParserForType();
            }
            DEFAULT_INSTANCE.getParserForType();
            throw null;
        }

        /**
         * Package-private accessor that hands the private DEFAULT_INSTANCE to Label.Builder's
         * constructor.
         */
        static Label defaultInstanceForBuilder() {
            int counter = counterA;
            int i = counter + 25;
            counterB = i % 128;
            Label instance = DEFAULT_INSTANCE;
            int j = counter + 37;
            counterB = j % 128;
            if (j % 2 == 0) {
                return instance;
            }
            throw null;
        }

        /**
         * Shared empty Label that getLabel returns when Snapshot's label field is null.
         */
        public static Label getDefaultInstance() {
            int i = counterA + 27;
            counterB = i % 128;
            Label label2 = DEFAULT_INSTANCE;
            if (i % 2 != 0) {
                int zero = 40 / 0;
            }
            return label2;
        }
    }

    /**
     * Builder seeded from Snapshot's default instance through defaultInstanceForBuilder. Its
     * byte-marker constructor lets dynamicMethod case 4 create it without calling the private
     * constructor directly.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<Snapshot, Snapshot.Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(Snapshot.defaultInstanceForBuilder());
        }

        Builder(byte marker) {
            this();
        }
    }

    /**
     * Returns the payload object as held. An unset payload reads as ByteString.EMPTY rather than
     * null.
     */
    public final ByteString getPayload() {
        int i = counterB + 109;
        counterA = i % 128;
        ByteString byteString = this.payload;
        if (i % 2 == 0) {
            int zero = 93 / 0;
        }
        return byteString;
    }

    /**
     * Zero stands for both an explicit zero and an unset value, since neither is written to the
     * wire.
     */
    public final long getRangeStart() {
        int i = counterB + 49;
        int next = i % 128;
        counterA = next;
        long j = this.rangeStart;
        if (i % 2 == 0) {
            int zero = 17 / 0;
        }
        next += 55;
        counterB = next % 128;
        return j;
    }

    /**
     * Read straight from the field that tag 24 fills during parsing. A range whose end is zero
     * cannot be told apart from one that has no end.
     */
    public final long getRangeEnd() {
        int i = counterA + 97;
        int next = i % 128;
        counterB = next;
        long j = this.rangeEnd;
        int k = next + 59;
        counterA = k % 128;
        if (k % 2 != 0) {
            return j;
        }
        throw null;
    }

    /**
     * Returns the backing list itself, not a copy. Once dynamicMethod case 3 has frozen it,
     * callers cannot add to it.
     */
    public final List<Item> getItems() {
        int counter = counterB;
        int i = counter + 83;
        counterA = i % 128;
        List<Item> list = this.items;
        if (i % 2 == 0) {
            int zero = 6 / 0;
        }
        counter += 57;
        counterA = counter % 128;
        if (counter % 2 != 0) {
            return list;
        }
        throw null;
    }

    /**
     * Returns the backing extras list. Its Items are encoded under field 6 and are never mixed
     * into items.
     */
    public final List<Item> getExtras() {
        int i = counterA + 89;
        int next = i % 128;
        counterB = next;
        List<Item> list = this.extras;
        int j = next + 119;
        counterA = j % 128;
        return list;
    }

    /**
     * A null label is reported as Label's default instance. Callers get an empty Label instead of
     * null, and this getter alone cannot tell an absent label from an empty one.
     */
    public final Label getLabel() {
        int counter = counterB;
        int i = counter + 63;
        int next = i % 128;
        counterA = next;
        Label label2 = this.label;
        if (label2 != null) {
            counter += 39;
            counterA = counter % 128;
            if (counter % 2 != 0) {
                return label2;
            }
            throw null;
        }
        next += 39;
        counterB = next % 128;
        return Label.getDefaultInstance();
    }

    /**
     * Fields are written in field-number order 1 through 7. getSerializedSize must add up exactly
     * these bytes, because the serialized size is used to size the output.
     */
    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        int i = counterA + 73;
        counterB = i % 128;
        if (!this.payload.isEmpty()) {
            output.writeBytes(1, this.payload);
        }
        long j = this.rangeStart;
        if (j != 0) {
            // writeInt64 encodes as a plain varint. A negative value such as -1 therefore takes
            // ten bytes plus the tag byte.
            output.writeInt64(2, j);
            int k = counterB + 97;
            counterA = k % 128;
        }
        long j2 = this.rangeEnd;
        if (j2 != 0) {
            int k = counterB + 45;
            counterA = k % 128;
            output.writeInt64(3, j2);
        }
        if (!this.name.isEmpty()) {
            output.writeString(4, this.name);
        }
        // Each Item is written as its own length-prefixed field 5 record, in list order. An empty
        // list writes nothing.
        for (int i2 = 0; i2 < this.items.size(); i2++) {
            output.writeMessage(5, this.items.get(i2));
        }
        int k = counterB + 59;
        counterA = k % 128;
        // extras follow as field 6 records, after every items record.
        for (int i4 = 0; i4 < this.extras.size(); i4++) {
            output.writeMessage(6, this.extras.get(i4));
        }
        Label label2 = this.label;
        // Only a non-null label is written. A present but empty Label still yields two bytes: tag
        // 58 and length 0.
        if (label2 != null) {
            output.writeMessage(7, label2 == null ? Label.getDefaultInstance() : label2);
        }
        int last = counterB + 109;
        counterA = last % 128;
        if (last % 2 == 0) {
            int zero = 67 / 0;
        }
    }

    @Override
    public final int getSerializedSize() {
        // Returns the cached total when it is not -1. Otherwise it sums each field under writeTo's
        // skip rules and stores the result, so changing a field afterwards would leave a stale
        // size.
        int i2 = this.memoizedSerializedSize;
        if (i2 != -1) {
            int i = counterA + 27;
            counterB = i % 128;
            return i2;
        }
        i2 = 0;
        if (!this.payload.isEmpty()) {
            int i4 = counterB + 21;
            counterA = i4 % 128;
            if (i4 % 2 == 0) {
                i2 = CodedOutputStream.computeBytesSize(0, this.payload) * 0;
            } else {
                i2 = CodedOutputStream.computeBytesSize(1, this.payload) + 0;
            }
        }
        long j = this.rangeStart;
        if (j != 0) {
            // For example, rangeStart 300 adds computeInt64Size(2, 300) = 1 tag byte + 2 varint
            // bytes = 3.
            i2 += CodedOutputStream.computeInt64Size(2, j);
        }
        long j2 = this.rangeEnd;
        if (j2 != 0) {
            i2 += CodedOutputStream.computeInt64Size(3, j2);
        }
        if (!this.name.isEmpty()) {
            // For example, name "ab" adds 1 tag byte + 1 length byte + 2 bytes = 4.
            i2 += CodedOutputStream.computeStringSize(4, this.name);
        }
        for (int i5 = 0; i5 < this.items.size(); i5++) {
            // computeMessageSize adds a tag and a length prefix to each Item's own
            // getSerializedSize, so each Item's size is also cached on that Item.
            i2 += CodedOutputStream.computeMessageSize(5, this.items.get(i5));
        }
        for (int i7 = 0; i7 < this.extras.size(); i7++) {
            i2 += CodedOutputStream.computeMessageSize(6, this.extras.get(i7));
            int k = counterB + 73;
            counterA = k % 128;
        }
        Label label2 = this.label;
        if (label2 != null) {
            int k = counterB + 119;
            counterA = k % 128;
            // Mirrors writeTo: an empty but present Label contributes 2 bytes here.
            i2 += CodedOutputStream.computeMessageSize(7, label2 == null ? Label.getDefaultInstance() : label2);
        }
        this.memoizedSerializedSize = i2;
        return i2;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Same case layout as Label.dynamicMethod, except that case 3 also freezes both repeated
        // lists, so a finished Snapshot cannot have Items added or removed.
        switch (MethodSwitchMapAlt.messageMethodOrdinals[method.ordinal()]) {
            case 1:
                return new Snapshot();
            case 2:
                return DEFAULT_INSTANCE;
            case 3:
                this.items.makeImmutable();
                this.extras.makeImmutable();
                return null;
            case 4:
                return new Builder((byte) 0);
            case 5: {
                // Merge the other message's set fields into this one.
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Snapshot other = (Snapshot) arg1;
                // Presence is judged per field: payload counts as set when it is not the
                // ByteString.EMPTY instance, the longs when non-zero, and the name when non-empty.
                // Under MergeFromVisitor each set field of other overwrites this one.
                this.payload = visitor.visitByteString(this.payload != ByteString.EMPTY, this.payload, other.payload != ByteString.EMPTY, other.payload);
                this.rangeStart = visitor.visitLong(this.rangeStart != 0, this.rangeStart, other.rangeStart != 0, other.rangeStart);
                this.rangeEnd = visitor.visitLong(this.rangeEnd != 0, this.rangeEnd, other.rangeEnd != 0, other.rangeEnd);
                this.name = visitor.visitString(!this.name.isEmpty(), this.name, !other.name.isEmpty(), other.name);
                // Repeated fields are combined by the visitor rather than replaced. Label is
                // merged as a sub-message.
                this.items = visitor.visitList(this.items, other.items);
                this.extras = visitor.visitList(this.extras, other.extras);
                this.label = visitor.visitMessage(this.label, other.label);
                // bits is OR-combined only for a real merge. For any other visitor it is left
                // untouched.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bits |= other.bits;
                }
                return this;
            }
            case 6: {
                // Read fields from the stream until the end tag.
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite registry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // Each tag is (field number << 3) | wire type. Tags 10 and 34 are
                            // length-delimited fields 1 and 4; 16 and 24 are varint fields 2 and
                            // 3; 42, 50 and 58 are length-delimited fields 5, 6 and 7.
                            if (tag == 10) {
                                this.payload = input.readBytes();
                                continue;
                            }
                            if (tag == 16) {
                                // A repeated occurrence of a scalar field overwrites the earlier
                                // value, so the last one in the stream wins.
                                this.rangeStart = input.readInt64();
                                continue;
                            }
                            if (tag == 24) {
                                this.rangeEnd = input.readInt64();
                                continue;
                            }
                            if (tag == 34) {
                                this.name = input.readString();
                                continue;
                            }
                            if (tag == 42) {
                                // A list that reports itself unmodifiable is swapped for a mutable
                                // copy before adding. Capacity is 10 when the list is empty and
                                // otherwise double its size; for example, 4 frozen items are
                                // copied into room for 8.
                                if (!this.items.isModifiable()) {
                                    Internal.ProtobufList<Item> protobufList = this.items;
                                    int size = protobufList.size();
                                    this.items = protobufList.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
                                }
                                // Each length-delimited record becomes a new Item appended in wire
                                // order. Item's own dynamicMethod parses the record's contents.
                                this.items.add(input.readMessage(Item.parser(), registry));
                                continue;
                            }
                            if (tag == 50) {
                                if (!this.extras.isModifiable()) {
                                    Internal.ProtobufList<Item> protobufList2 = this.extras;
                                    int size2 = protobufList2.size();
                                    this.extras = protobufList2.mutableCopyWithCapacity(size2 == 0 ? 10 : size2 * 2);
                                }
                                this.extras.add(input.readMessage(Item.parser(), registry));
                                continue;
                            }
                            if (tag == 58) {
                                // If a Label was already read, the new one is merged into a
                                // builder of the old one instead of replacing it. Old text "a"
                                // with new text "" therefore keeps "a", while new text "b" wins.
                                Label label2 = this.label;
                                Label.Builder builder = null;
                                if (label2 != null) {
                                    builder = (Label.Builder) label2.toBuilder();
                                }
                                this.label = input.readMessage(Label.parser(), registry);
                                if (builder != null) {
                                    builder.mergeFrom(this.label);
                                    this.label = (Label) builder.build();
                                }
                                continue;
                            }
                            // Unrecognised tags, including a field number outside 1 to 7, are
                            // skipped rather than treated as an error.
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // Same wrapping as Label's parse loop. Any Items already appended stay in
                        // the attached partial message.
                        e.setUnfinishedMessage(this);
                        throw new RuntimeException(e);
                    } catch (IOException e2) {
                        InvalidProtocolBufferException exception = new InvalidProtocolBufferException(e2.getMessage());
                        exception.setUnfinishedMessage(this);
                        throw new RuntimeException(exception);
                    }
                }
                break;
            }
            case 7:
                break;
            case 8:
                // Each message class locks on its own Class object here, so the parsers of the
                // nested types are built independently.
                if (PARSER == null) {
                    synchronized (Snapshot.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    /**
     * Used for both Snapshot.items and Snapshot.extras. It is parsed from tag 10 (name, field 1)
     * and tag 18 (entries, field 2), and its size is computed with entries as field 2.
     */
    public static final class Item extends GeneratedMessageLite<Snapshot.Item, Snapshot.Item.Builder> implements MessageLiteOrBuilder {
        private static volatile Parser<Item> PARSER;
        private static int counterB;
        private static final Item DEFAULT_INSTANCE;
        private static int counterA;
        /**
         * Only dynamicMethod case 5 touches this, ORing in the other Item's bits under
         * MergeFromVisitor.
         */
        private int bits;
        private String name = "";
        /**
         * Repeated Entry list. Like Snapshot's lists, it is copied to a mutable list while parsing
         * and frozen by dynamicMethod case 3.
         */
        private Internal.ProtobufList<Entry> entries = GeneratedList.emptyList();

        static {
            counterA = 1;
            // Built and frozen here, before any parser or builder can request it.
            DEFAULT_INSTANCE = new Item();
            DEFAULT_INSTANCE.makeImmutable();
            int i = counterB + 9;
            counterA = i % 128;
            if (i % 2 == 0) {
                throw null;
            }
        }

        private Item() {
        }

        /**
         * Returns the shared Item parser that Snapshot's parse loop uses for every field 5 and
         * field 6 record.
         */
        public static Parser<Item> parser() {
            int i = counterA + 25;
            counterB = i % 128;
            Parser<Item> parser = DEFAULT_INSTANCE.getParserForType();
            int j = counterB + 91;
            counterA = j % 128;
            if (j % 2 != 0) {
                return parser;
            }
            throw null;
        }

        /**
         * Package-private accessor that hands the private DEFAULT_INSTANCE to Item.Builder's
         * constructor.
         */
        static Item defaultInstanceForBuilder() {
            int i = counterA + 5;
            counterB = i % 128;
            if (i % 2 == 0) {
                return DEFAULT_INSTANCE;
            }
            throw null;
        }

        /**
         * An unset name reads as the empty string.
         */
        public final String getName() {
            int i = counterA + 27;
            int next = i % 128;
            counterB = next;
            if (i % 2 == 0) {
                String value = this.name;
                next += 115;
                counterA = next % 128;
                return value;
            }
            throw null;
        }

        /**
         * Returns the backing entries list itself, which is immutable once the Item has been
         * frozen.
         */
        public final List<Entry> getEntries() {
            int counter = counterB;
            int i = counter + 17;
            counterA = i % 128;
            List<Entry> list = this.entries;
            if (i % 2 == 0) {
                int zero = 94 / 0;
            }
            counter += 3;
            counterA = counter % 128;
            return list;
        }

        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            // The name goes first, and only when non-empty; then each Entry is written as a nested
            // message in list order.
            if (!this.name.isEmpty()) {
                int i = counterA + 7;
                counterB = i % 128;
                output.writeString(1, this.name);
            }
            int index = 0;
            while (index < this.entries.size()) {
                int i = counterB + 73;
                counterA = i % 128;
                if (i % 2 == 0) {
                    output.writeMessage(5, this.entries.get(index));
                    index += 112;
                    continue;
                }
                output.writeMessage(2, this.entries.get(index));
                index++;
            }
            int j = counterB + 61;
            counterA = j % 128;
            if (j % 2 == 0) {
                int zero = 4 / 0;
            }
        }

        @Override
        public final int getSerializedSize() {
            int i = counterA + 39;
            int next = i % 128;
            counterB = next;
            // A cached size other than -1 is returned at once. Otherwise the name and every Entry
            // are summed and the result is stored.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                next += 105;
                counterA = next % 128;
                return size;
            }
            if (!this.name.isEmpty()) {
                int j = counterB + 93;
                counterA = j % 128;
                if (j % 2 == 0) {
                    size = CodedOutputStream.computeStringSize(1, this.name) * 0;
                } else {
                    size = CodedOutputStream.computeStringSize(1, this.name) + 0;
                }
            } else {
                size = 0;
            }
            for (int index = 0; index < this.entries.size(); index++) {
                int j = counterB + 105;
                counterA = j % 128;
                // Each Entry adds a tag byte, its length varint and its own size. For example, key
                // "k" with value "v" is 3 + 3 = 6 bytes inside, so 8 in total here.
                size += CodedOutputStream.computeMessageSize(2, this.entries.get(index));
            }
            this.memoizedSerializedSize = size;
            int j = counterB + 115;
            counterA = j % 128;
            return size;
        }

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            // Same case layout as Snapshot.dynamicMethod, with the entries list being the only
            // list to freeze.
            switch (MethodSwitchMapAlt.messageMethodOrdinals[method.ordinal()]) {
                case 1:
                    return new Item();
                case 2:
                    return DEFAULT_INSTANCE;
                case 3:
                    // Freezes entries so a finished Item cannot be changed through getEntries.
                    this.entries.makeImmutable();
                    return null;
                case 4:
                    return new Builder((byte) 0);
                case 5: {
                    // Merge the other message's set fields into this one.
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    Item other = (Item) arg1;
                    // A non-empty other.name replaces this name under MergeFromVisitor, while an
                    // empty one keeps the existing value.
                    this.name = visitor.visitString(!this.name.isEmpty(), this.name, !other.name.isEmpty(), other.name);
                    // Under MergeFromVisitor, visitList appends other's entries after this Item's
                    // own rather than replacing them.
                    this.entries = visitor.visitList(this.entries, other.entries);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        this.bits |= other.bits;
                    }
                    return this;
                }
                case 6: {
                    // Read fields from the stream until the end tag.
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite registry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            if (tag != 0) {
                                // Tag 10 is field 1 (name), and tag 18 is field 2 with the
                                // length-delimited wire type (the entries).
                                if (tag == 10) {
                                    this.name = input.readString();
                                    continue;
                                }
                                if (tag == 18) {
                                    // Same growth rule as Snapshot's lists: 10 slots when empty,
                                    // else double the current size.
                                    if (!this.entries.isModifiable()) {
                                        Internal.ProtobufList<Entry> protobufList = this.entries;
                                        int size = protobufList.size();
                                        this.entries = protobufList.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
                                    }
                                    // Each record is parsed into a fresh Entry through
                                    // Entry.parser() and appended in wire order.
                                    this.entries.add(input.readMessage(Entry.parser(), registry));
                                    continue;
                                }
                                if (input.skipField(tag)) {
                                    continue;
                                }
                            }
                            done = true;
                        } catch (InvalidProtocolBufferException e) {
                            e.setUnfinishedMessage(this);
                            throw new RuntimeException(e);
                        } catch (IOException e2) {
                            InvalidProtocolBufferException exception = new InvalidProtocolBufferException(e2.getMessage());
                            exception.setUnfinishedMessage(this);
                            throw new RuntimeException(exception);
                        }
                    }
                    break;
                }
                case 7:
                    break;
                case 8:
                    if (PARSER == null) {
                        synchronized (Item.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * Builder seeded from Item's default instance. Its byte-marker constructor serves
         * dynamicMethod case 4.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<Snapshot.Item, Snapshot.Item.Builder> implements MessageLiteOrBuilder {
            private Builder() {
                super(Item.defaultInstanceForBuilder());
            }

            Builder(byte marker) {
                this();
            }
        }

        /**
         * Pair of strings: key is field 1 (tag 10) and value is field 2 (tag 18). When both are
         * empty, the Entry encodes to zero bytes.
         */
        public static final class Entry extends GeneratedMessageLite<Snapshot.Item.Entry, Snapshot.Item.Entry.Builder> implements MessageLiteOrBuilder {
            private static volatile Parser<Entry> PARSER;
            private static int counterB;
            private static final Entry DEFAULT_INSTANCE;
            private static int counterA;
            /**
             * Empty string doubles as unset for writing, sizing and merging.
             */
            private String key = "";
            /**
             * Same empty-means-unset rule as key, applied on its own.
             */
            private String value = "";

            static {
                counterA = 1;
                // Built and frozen here, before Item's parse loop can request the Entry parser.
                DEFAULT_INSTANCE = new Entry();
                DEFAULT_INSTANCE.makeImmutable();
                int i = counterB + 89;
                counterA = i % 128;
            }

            private Entry() {
            }

            /**
             * Returns the shared Entry parser that Item's parse loop passes to readMessage for tag
             * 18.
             */
            public static Parser<Entry> parser() {
                int i = counterA + 15;
                counterB = i % 128;
                Parser<Entry> parser = DEFAULT_INSTANCE.getParserForType();
                int j = counterA + 123;
                counterB = j % 128;
                if (j % 2 == 0) {
                    return parser;
                }
                throw null;
            }

            /**
             * Package-private accessor that hands the private DEFAULT_INSTANCE to Entry.Builder's
             * constructor.
             */
            static Entry defaultInstanceForBuilder() {
                int counter = counterA;
                int i = counter + 35;
                counterB = i % 128;
                if (i % 2 == 0) {
                    Entry instance = DEFAULT_INSTANCE;
                    counter += 89;
                    counterB = counter % 128;
                    return instance;
                }
                throw null;
            }

            /**
             * An unset value reads as the empty string.
             */
            public final String getValue() {
                int i = counterB + 97;
                int next = i % 128;
                counterA = next;
                String result = this.value;
                int j = next + 1;
                counterB = j % 128;
                if (j % 2 != 0) {
                    int zero = 15 / 0;
                }
                return result;
            }

            @Override
            public final void writeTo(CodedOutputStream output) throws IOException {
                // Key is written before value, each only when non-empty.
                if (!this.key.isEmpty()) {
                    output.writeString(1, this.key);
                    int i = counterB + 97;
                    counterA = i % 128;
                }
                if (!this.value.isEmpty()) {
                    int i = counterB + 15;
                    counterA = i % 128;
                    output.writeString(2, this.value);
                }
            }

            @Override
            public final int getSerializedSize() {
                int counter = counterB;
                int i = counter + 49;
                counterA = i % 128;
                int size = this.memoizedSerializedSize;
                if (size != -1) {
                    counter += 37;
                    counterA = counter % 128;
                    if (counter % 2 != 0) {
                        return size;
                    }
                    throw null;
                }
                // For example, key "id" with an empty value gives 1 + 1 + 2 = 4 bytes; the value
                // is not counted.
                if (!this.key.isEmpty()) {
                    size = CodedOutputStream.computeStringSize(1, this.key) + 0;
                    int j = counterB + 37;
                    counterA = j % 128;
                } else {
                    size = 0;
                }
                if (!this.value.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(2, this.value);
                }
                this.memoizedSerializedSize = size;
                return size;
            }

            @Override
            public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
                // Same case layout as the other message classes.
                switch (MethodSwitchMapAlt.messageMethodOrdinals[method.ordinal()]) {
                    case 1:
                        return new Entry();
                    case 2:
                        return DEFAULT_INSTANCE;
                    case 3:
                        // Entry holds only strings, so there is no list to freeze.
                        return null;
                    case 4:
                        return new Builder((byte) 0);
                    case 5: {
                        // Merge the other message's set fields into this one.
                        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                        Entry other = (Entry) arg1;
                        // Key and value merge independently. For example, other {key "x", value
                        // ""} over this {key "a", value "b"} gives key "x" and value "b".
                        this.key = visitor.visitString(!this.key.isEmpty(), this.key, !other.key.isEmpty(), other.key);
                        this.value = visitor.visitString(!this.value.isEmpty(), this.value, !other.value.isEmpty(), other.value);
                        GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                        return this;
                    }
                    case 6: {
                        // Read fields from the stream until the end tag.
                        CodedInputStream input = (CodedInputStream) arg0;
                        boolean done = false;
                        while (!done) {
                            try {
                                int tag = input.readTag();
                                if (tag != 0) {
                                    // Tag 10 is the key (field 1) and tag 18 is the value (field
                                    // 2), both length-delimited. A later occurrence overwrites an
                                    // earlier one.
                                    if (tag == 10) {
                                        this.key = input.readString();
                                        continue;
                                    }
                                    if (tag == 18) {
                                        this.value = input.readString();
                                        continue;
                                    }
                                    // Unknown fields are skipped, and an end-group tag makes
                                    // skipField return false, which stops the loop.
                                    if (input.skipField(tag)) {
                                        continue;
                                    }
                                }
                                done = true;
                            } catch (InvalidProtocolBufferException e) {
                                e.setUnfinishedMessage(this);
                                throw new RuntimeException(e);
                            } catch (IOException e2) {
                                InvalidProtocolBufferException exception = new InvalidProtocolBufferException(e2.getMessage());
                                exception.setUnfinishedMessage(this);
                                throw new RuntimeException(exception);
                            }
                        }
                        break;
                    }
                    case 7:
                        break;
                    case 8:
                        if (PARSER == null) {
                            // Locks on Entry.class, separately from the parsers of the enclosing
                            // types.
                            synchronized (Entry.class) {
                                if (PARSER == null) {
                                    PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                }
                            }
                        }
                        return PARSER;
                    default:
                        throw new UnsupportedOperationException();
                }
                return DEFAULT_INSTANCE;
            }

            /**
             * An unset key reads as the empty string.
             */
            public final String getKey() {
                int i = counterA + 3;
                counterB = i % 128;
                String result = this.key;
                if (i % 2 != 0) {
                    int zero = 70 / 0;
                }
                return result;
            }

            /**
             * Builder seeded from Entry's default instance. Its byte-marker constructor serves
             * dynamicMethod case 4.
             */
            public static final class Builder extends GeneratedMessageLite.Builder<Snapshot.Item.Entry, Snapshot.Item.Entry.Builder> implements MessageLiteOrBuilder {
                private Builder() {
                    super(Entry.defaultInstanceForBuilder());
                }

                Builder(byte marker) {
                    this();
                }
            }
        }
    }
}
