/*
 * Defines a read-only protobuf-lite message tree: an Envelope holds an optional Payload, which
 * holds optional Labels and Items, each a repeated field 1 of ForwardSyncPayload messages.
 * Envelope.parseFrom decodes bytes through the parse branch of each class's dynamicMethod,
 * descending through nested readMessage calls, and callers then read the result through
 * getPayload, getLabels, getItems and the two list getters. The message getters substitute a
 * shared frozen default instance for an absent submessage. Each class keeps a static
 * DEFAULT_INSTANCE frozen at class load, a lazily built shared parser, and a cached serialized
 * size that getSerializedSize computes from the same fields writeTo emits.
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
 * Top-level message with one optional field, payload, as field 1; an unset payload is a null field
 * rather than an empty Payload, which changes what gets written.
 */
public final class Envelope extends GeneratedMessageLite<Envelope, Envelope.EnvelopeBuilder> implements MessageLiteOrBuilder {
    /**
     * Created by this initializer and frozen by the static block further down; parseFrom and the
     * parser both start from this shared object, so it must not be modified.
     */
    private static final Envelope DEFAULT_INSTANCE = new Envelope();
    /**
     * Built lazily in the parser branch of dynamicMethod; volatile so that the double-checked lock
     * there publishes a fully built parser to other threads.
     */
    private static volatile Parser<Envelope> PARSER;
    /**
     * Null means field 1 was absent: writeTo and getSerializedSize skip it and getPayload returns
     * the default Payload instead.
     */
    private Payload payload;

    /**
     * Its constructor is private, so builders come only from the builder branch of dynamicMethod,
     * seeded with the default instance.
     */
    public static final class EnvelopeBuilder extends Builder<Envelope, EnvelopeBuilder> implements MessageLiteOrBuilder {
        private EnvelopeBuilder() {
            super(Envelope.DEFAULT_INSTANCE);
        }
    }

    /**
     * Holds two optional submessages, labels as field 1 and items as field 2, each encoded as a
     * length-delimited nested message.
     */
    public static final class Payload extends GeneratedMessageLite<Payload, Payload.PayloadBuilder> implements MessageLiteOrBuilder {
        private static final Payload DEFAULT_INSTANCE;
        private static volatile Parser<Payload> PARSER;
        private Labels labels;
        private Items items;

        public static final class PayloadBuilder extends Builder<Payload, PayloadBuilder> implements MessageLiteOrBuilder {
            private PayloadBuilder() {
                super(Payload.DEFAULT_INSTANCE);
            }
        }

        /**
         * Holds a single repeated field 1 of ForwardSyncPayload messages; Items below has the same
         * shape and wire format under a different list name.
         */
        public static final class Labels extends GeneratedMessageLite<Labels, Labels.LabelsBuilder> implements MessageLiteOrBuilder {
            private static final Labels DEFAULT_INSTANCE;
            private static volatile Parser<Labels> PARSER;
            /**
             * Starts as a shared empty list that cannot be changed; the parse branch swaps in a
             * mutable copy before the first add.
             */
            private Internal.ProtobufList<ForwardSyncPayload> values = GeneratedList.emptyList();

            public static final class LabelsBuilder extends Builder<Labels, LabelsBuilder> implements MessageLiteOrBuilder {
                private LabelsBuilder() {
                    super(Labels.DEFAULT_INSTANCE);
                }
            }

            private Labels() {
            }

            static {
                // Frozen right after creation; parsing and builders of Labels start from this one
                // shared object.
                Labels defaultInstance = new Labels();
                DEFAULT_INSTANCE = defaultInstance;
                defaultInstance.makeImmutable();
            }

            @Override
            public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
                // Writes one tag-and-length-prefixed entry per element under field 1, in list
                // order; an empty list writes nothing, giving a zero-byte encoding.
                for (int i = 0; i < this.values.size(); i++) {
                    codedOutputStream.writeMessage(1, this.values.get(i));
                }
            }

            @Override
            public final int getSerializedSize() {
                // A value of -1 means not yet computed; any other value is returned as is, so the
                // cached size is only correct if the list does not change after the first call.
                int i = this.memoizedSerializedSize;
                if (i != -1) {
                    return i;
                }
                int i2 = 0;
                for (int i3 = 0; i3 < this.values.size(); i3++) {
                    // computeMessageSize counts the tag, the length varint and the body; e.g. one
                    // element whose body is 3 bytes adds 1 + 1 + 3 = 5.
                    i2 += CodedOutputStream.computeMessageSize(1, this.values.get(i3));
                }
                this.memoizedSerializedSize = i2;
                return i2;
            }

            @Override
            public final Object dynamicMethod(MethodToInvoke messageMethod, Object obj, Object obj2) {
                boolean z;
                int readTag;
                // The numbered cases create a new instance, return the default instance, freeze
                // the list, create a builder, merge via a visitor, parse from a stream, fall
                // through to the default instance, and return the parser.
                switch (MethodSwitchMap.switchMap[messageMethod.ordinal()]) {
                    case 1:
                        return new Labels();
                    case 2:
                        return DEFAULT_INSTANCE;
                    case 3:
                        // Freezing the list is all this branch does, as the list is the message's
                        // only field.
                        this.values.makeImmutable();
                        return null;
                    case 4:
                        return new LabelsBuilder();
                    case 5:
                        // The visitor combines this list with the other message's list; with the
                        // merge visitor the other message's entries follow the existing ones.
                        this.values = ((Visitor) obj).visitList(this.values, ((Labels) obj2).values);
                        MergeFromVisitor visitorDefaults = MergeFromVisitor.INSTANCE;
                        return this;
                    case 6:
                        CodedInputStream codedInputStream2 = (CodedInputStream) obj;
                        ExtensionRegistryLite extensionRegistryLite2 = (ExtensionRegistryLite) obj2;
                        z = false;
                        while (!z) {
                            try {
                                // readTag returns 0 at end of input, which ends the loop; 10 is
                                // field 1 with wire type 2 (1 << 3 | 2), a length-delimited nested
                                // message.
                                readTag = codedInputStream2.readTag();
                                if (readTag != 0) {
                                    if (readTag == 10) {
                                        // A list still shared with the default instance, or
                                        // already frozen, cannot be added to, so it is copied
                                        // first; an empty list gets room for 10 and a non-empty
                                        // one doubles, e.g. 4 entries give room for 8.
                                        if (!this.values.isModifiable()) {
                                            Internal.ProtobufList<ForwardSyncPayload> protobufList = this.values;
                                            int size = protobufList.size();
                                            this.values = protobufList.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
                                        }
                                        // Each occurrence of tag 10 adds one element, so repeated
                                        // occurrences accumulate in the order they are read.
                                        this.values.add((ForwardSyncPayload) codedInputStream2.readMessage(ForwardSyncPayload.parser(), extensionRegistryLite2));
                                        continue;
                                    }
                                    // Unknown fields are skipped and parsing goes on; skipField
                                    // returns false on an end-group tag, which, like tag 0, stops
                                    // the loop.
                                    if (codedInputStream2.skipField(readTag)) {
                                        continue;
                                    }
                                }
                                z = true;
                            } catch (InvalidProtocolBufferException e) {
                                // The partly filled message is attached before rethrowing, so a
                                // caller that unwraps the exception can see what was read so far.
                                e.setUnfinishedMessage(this);
                                throw new RuntimeException(e);
                            } catch (IOException e2) {
                                // Plain I/O failures are first turned into the protobuf exception
                                // type, so both failure paths carry the unfinished message in the
                                // same way.
                                InvalidProtocolBufferException invalidProtocolBufferException = new InvalidProtocolBufferException(e2.getMessage());
                                invalidProtocolBufferException.setUnfinishedMessage(this);
                                throw new RuntimeException(invalidProtocolBufferException);
                            }
                        }
                        return DEFAULT_INSTANCE;
                    case 7:
                        break;
                    case 8:
                        // Double-checked locking: the outer check skips the lock once the parser
                        // exists, and the inner check stops two racing threads from each creating
                        // one.
                        if (PARSER == null) {
                            synchronized (Labels.class) {
                                if (PARSER == null) {
                                    PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                }
                            }
                        }
                        return PARSER;
                    default:
                        // Any requested method that maps to none of the eight cases is rejected.
                        throw new UnsupportedOperationException();
                }
                // Reached from the case 7 branch, which returns the default instance.
                return DEFAULT_INSTANCE;
            }

            /**
             * getParserForType on the default instance leads to the parser branch of
             * dynamicMethod, so all callers share one parser.
             */
            public static Parser<Labels> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            /**
             * Returns the internal list itself, not a copy; the freeze branch makes it
             * unmodifiable, so callers should treat it as read-only.
             */
            public final List<ForwardSyncPayload> getValuesList() {
                return this.values;
            }

            public static Labels getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }
        }

        /**
         * Same layout and parsing rules as Labels, with the repeated field 1 named entries.
         */
        public static final class Items extends GeneratedMessageLite<Items, Items.ItemsBuilder> implements MessageLiteOrBuilder {
            private static final Items DEFAULT_INSTANCE;
            private static volatile Parser<Items> PARSER;
            /**
             * Same starting state as the Labels list: shared, empty and replaced by a mutable copy
             * on the first parsed element.
             */
            private Internal.ProtobufList<ForwardSyncPayload> entries = GeneratedList.emptyList();

            public static final class ItemsBuilder extends Builder<Items, ItemsBuilder> implements MessageLiteOrBuilder {
                private ItemsBuilder() {
                    super(Items.DEFAULT_INSTANCE);
                }
            }

            private Items() {
            }

            static {
                Items defaultInstance = new Items();
                DEFAULT_INSTANCE = defaultInstance;
                defaultInstance.makeImmutable();
            }

            @Override
            public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
                // One length-prefixed message per entry under field 1, in list order; nothing for
                // an empty list.
                for (int i = 0; i < this.entries.size(); i++) {
                    codedOutputStream.writeMessage(1, this.entries.get(i));
                }
            }

            @Override
            public final int getSerializedSize() {
                // Cached with -1 as the not-yet-computed marker, as in Labels.
                int i = this.memoizedSerializedSize;
                if (i != -1) {
                    return i;
                }
                int i2 = 0;
                for (int i3 = 0; i3 < this.entries.size(); i3++) {
                    // Sum of tag, length and body bytes for each entry; e.g. two entries with
                    // 2-byte bodies give 4 + 4 = 8.
                    i2 += CodedOutputStream.computeMessageSize(1, this.entries.get(i3));
                }
                this.memoizedSerializedSize = i2;
                return i2;
            }

            @Override
            public final Object dynamicMethod(MethodToInvoke messageMethod, Object obj, Object obj2) {
                boolean z;
                int readTag;
                switch (MethodSwitchMap.switchMap[messageMethod.ordinal()]) {
                    case 1:
                        return new Items();
                    case 2:
                        return DEFAULT_INSTANCE;
                    case 3:
                        this.entries.makeImmutable();
                        return null;
                    case 4:
                        return new ItemsBuilder();
                    case 5:
                        this.entries = ((Visitor) obj).visitList(this.entries, ((Items) obj2).entries);
                        MergeFromVisitor visitorDefaults = MergeFromVisitor.INSTANCE;
                        return this;
                    case 6:
                        CodedInputStream codedInputStream2 = (CodedInputStream) obj;
                        ExtensionRegistryLite extensionRegistryLite2 = (ExtensionRegistryLite) obj2;
                        z = false;
                        while (!z) {
                            try {
                                readTag = codedInputStream2.readTag();
                                if (readTag != 0) {
                                    // Same tag as in Labels: field 1, wire type 2.
                                    if (readTag == 10) {
                                        // Growth matches Labels: an empty list grows to 10 slots
                                        // and a non-empty one doubles, e.g. 10 entries become 20
                                        // slots.
                                        if (!this.entries.isModifiable()) {
                                            Internal.ProtobufList<ForwardSyncPayload> protobufList = this.entries;
                                            int size = protobufList.size();
                                            this.entries = protobufList.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
                                        }
                                        this.entries.add((ForwardSyncPayload) codedInputStream2.readMessage(ForwardSyncPayload.parser(), extensionRegistryLite2));
                                        continue;
                                    }
                                    // Unknown fields are skipped; an end-group tag makes skipField
                                    // return false and ends the loop.
                                    if (codedInputStream2.skipField(readTag)) {
                                        continue;
                                    }
                                }
                                z = true;
                            } catch (InvalidProtocolBufferException e) {
                                e.setUnfinishedMessage(this);
                                throw new RuntimeException(e);
                            } catch (IOException e2) {
                                InvalidProtocolBufferException invalidProtocolBufferException = new InvalidProtocolBufferException(e2.getMessage());
                                invalidProtocolBufferException.setUnfinishedMessage(this);
                                throw new RuntimeException(invalidProtocolBufferException);
                            }
                        }
                        return DEFAULT_INSTANCE;
                    case 7:
                        break;
                    case 8:
                        if (PARSER == null) {
                            // Each message class locks on its own class object, so building
                            // parsers for different classes does not contend.
                            synchronized (Items.class) {
                                if (PARSER == null) {
                                    PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                }
                            }
                        }
                        return PARSER;
                    default:
                        throw new UnsupportedOperationException();
                }
                return DEFAULT_INSTANCE;
            }

            public static Parser<Items> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            /**
             * Returns the internal list without copying; treat it as read-only.
             */
            public final List<ForwardSyncPayload> getEntriesList() {
                return this.entries;
            }

            public static Items getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }
        }

        private Payload() {
        }

        static {
            // Builds and freezes the shared empty Payload that getPayload returns when an Envelope
            // has none.
            Payload defaultInstance = new Payload();
            DEFAULT_INSTANCE = defaultInstance;
            defaultInstance.makeImmutable();
        }

        @Override
        public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            // A field is written only when set; a present but empty Labels still costs 2 bytes
            // (tag 10 and length 0), while an absent one costs nothing.
            Labels labels = this.labels;
            if (labels != null) {
                if (labels == null) {
                    labels = Labels.getDefaultInstance();
                }
                codedOutputStream.writeMessage(1, labels);
            }
            Items items = this.items;
            if (items != null) {
                if (items == null) {
                    items = Items.getDefaultInstance();
                }
                // Field 2 is written after field 1, so the output is in field-number order.
                codedOutputStream.writeMessage(2, items);
            }
        }

        @Override
        public final int getSerializedSize() {
            int i;
            int i2 = this.memoizedSerializedSize;
            if (i2 != -1) {
                return i2;
            }
            // Mirrors writeTo field by field; e.g. labels with a 5-byte body and no items gives 1
            // + 1 + 5 = 7.
            if (this.labels != null) {
                Labels labels = this.labels;
                if (labels == null) {
                    labels = Labels.getDefaultInstance();
                }
                i = CodedOutputStream.computeMessageSize(1, labels) + 0;
            } else {
                i = 0;
            }
            if (this.items != null) {
                Items items = this.items;
                if (items == null) {
                    items = Items.getDefaultInstance();
                }
                i += CodedOutputStream.computeMessageSize(2, items);
            }
            this.memoizedSerializedSize = i;
            return i;
        }

        @Override
        public final Object dynamicMethod(MethodToInvoke messageMethod, Object obj, Object obj2) {
            boolean z;
            int readTag;
            switch (MethodSwitchMap.switchMap[messageMethod.ordinal()]) {
                case 1:
                    return new Payload();
                case 2:
                    return DEFAULT_INSTANCE;
                case 3:
                    // Returns null without freezing anything here, since Payload has no list field
                    // of its own.
                    return null;
                case 4:
                    return new PayloadBuilder();
                case 5:
                    Visitor visitor = (Visitor) obj;
                    Payload payload = (Payload) obj2;
                    // The visitor combines each submessage with the other Payload's; with the
                    // merge visitor a null side takes the other's value and two present ones are
                    // merged.
                    this.labels = (Labels) visitor.visitMessage(this.labels, payload.labels);
                    this.items = (Items) visitor.visitMessage(this.items, payload.items);
                    MergeFromVisitor visitorDefaults = MergeFromVisitor.INSTANCE;
                    return this;
                case 6:
                    CodedInputStream codedInputStream2 = (CodedInputStream) obj;
                    ExtensionRegistryLite extensionRegistryLite2 = (ExtensionRegistryLite) obj2;
                    z = false;
                    while (!z) {
                        try {
                            readTag = codedInputStream2.readTag();
                            if (readTag != 0) {
                                if (readTag == 10) {
                                    // If labels already appeared earlier in the stream, the old
                                    // value is turned into a builder so the new occurrence is
                                    // merged into it instead of replacing it; for Labels this
                                    // appends the second list after the first.
                                    Labels.LabelsBuilder labelsBuilder = this.labels != null ? (Labels.LabelsBuilder) this.labels.toBuilder() : null;
                                    Labels labels = (Labels) codedInputStream2.readMessage(Labels.parser(), extensionRegistryLite2);
                                    this.labels = labels;
                                    if (labelsBuilder != null) {
                                        labelsBuilder.mergeFrom(labels);
                                        this.labels = (Labels) labelsBuilder.build();
                                    }
                                    continue;
                                }
                                // 18 is field 2 with wire type 2 (2 << 3 | 2), the nested Items
                                // message.
                                if (readTag == 18) {
                                    // Same merge-on-repeat handling as labels, so two items
                                    // occurrences yield one Items with both entry lists joined.
                                    Items.ItemsBuilder itemsBuilder = this.items != null ? (Items.ItemsBuilder) this.items.toBuilder() : null;
                                    Items items = (Items) codedInputStream2.readMessage(Items.parser(), extensionRegistryLite2);
                                    this.items = items;
                                    if (itemsBuilder != null) {
                                        itemsBuilder.mergeFrom(items);
                                        this.items = (Items) itemsBuilder.build();
                                    }
                                    continue;
                                }
                                // Unknown field numbers are skipped and reading continues.
                                if (codedInputStream2.skipField(readTag)) {
                                    continue;
                                }
                            }
                            z = true;
                        } catch (InvalidProtocolBufferException e) {
                            // The partly parsed Payload travels with the exception before it is
                            // wrapped.
                            e.setUnfinishedMessage(this);
                            throw new RuntimeException(e);
                        } catch (IOException e2) {
                            InvalidProtocolBufferException invalidProtocolBufferException = new InvalidProtocolBufferException(e2.getMessage());
                            invalidProtocolBufferException.setUnfinishedMessage(this);
                            throw new RuntimeException(invalidProtocolBufferException);
                        }
                    }
                    return DEFAULT_INSTANCE;
                case 7:
                    break;
                case 8:
                    if (PARSER == null) {
                        // Lazily builds the Payload parser under the class lock, checked twice as
                        // in the other classes.
                        synchronized (Payload.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        public static Parser<Payload> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Never returns null: an unset field reads as the shared empty Labels, so this getter
         * cannot tell unset from set-but-empty.
         */
        public final Labels getLabels() {
            Labels labels = this.labels;
            return labels == null ? Labels.getDefaultInstance() : labels;
        }

        /**
         * Never returns null; an unset items field reads as the shared empty Items.
         */
        public final Items getItems() {
            Items items = this.items;
            return items == null ? Items.getDefaultInstance() : items;
        }

        public static Payload getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }
    }

    /**
     * Private, so instances come only from the DEFAULT_INSTANCE initializer and the new-instance
     * branch of dynamicMethod.
     */
    private Envelope() {
    }

    /**
     * Decodes bytes starting from the default instance; malformed input raises
     * InvalidProtocolBufferException, and an empty ByteString yields an Envelope whose getPayload
     * returns the default Payload.
     */
    public static Envelope parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    static {
        // The instance was already created by the field initializer above, so this block only
        // freezes it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Payload is written as field 1 only when set, so an Envelope without one encodes to zero
        // bytes.
        if (this.payload != null) {
            Payload payload = this.payload;
            if (payload == null) {
                payload = Payload.getDefaultInstance();
            }
            codedOutputStream.writeMessage(1, payload);
        }
    }

    @Override
    public final int getSerializedSize() {
        // Returns the cached size unless it is still the -1 marker.
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        int i2 = 0;
        if (this.payload != null) {
            Payload payload = this.payload;
            if (payload == null) {
                payload = Payload.getDefaultInstance();
            }
            // e.g. a Payload whose own size is 7 adds 1 tag byte + 1 length byte + 7 = 9.
            i2 = 0 + CodedOutputStream.computeMessageSize(1, payload);
        }
        this.memoizedSerializedSize = i2;
        return i2;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke messageMethod, Object obj, Object obj2) {
        boolean z;
        int readTag;
        switch (MethodSwitchMap.switchMap[messageMethod.ordinal()]) {
            case 1:
                return new Envelope();
            case 2:
                return DEFAULT_INSTANCE;
            case 3:
                // Nothing to freeze at this level; the branch just returns null.
                return null;
            case 4:
                return new EnvelopeBuilder();
            case 5:
                Visitor visitor = (Visitor) obj;
                Envelope envelope = (Envelope) obj2;
                // The visitor merges the other Envelope's payload into this one's, taking the
                // other's when this one is null.
                this.payload = (Payload) visitor.visitMessage(this.payload, envelope.payload);
                MergeFromVisitor visitorDefaults = MergeFromVisitor.INSTANCE;
                return this;
            case 6:
                CodedInputStream codedInputStream2 = (CodedInputStream) obj;
                ExtensionRegistryLite extensionRegistryLite2 = (ExtensionRegistryLite) obj2;
                z = false;
                while (!z) {
                    try {
                        readTag = codedInputStream2.readTag();
                        if (readTag != 0) {
                            // Tag 10 here is Envelope field 1, the payload; a repeated occurrence
                            // is merged into the earlier one, as in Payload.
                            if (readTag == 10) {
                                Payload.PayloadBuilder payloadBuilder = this.payload != null ? (Payload.PayloadBuilder) this.payload.toBuilder() : null;
                                Payload payload = (Payload) codedInputStream2.readMessage(Payload.parser(), extensionRegistryLite2);
                                this.payload = payload;
                                if (payloadBuilder != null) {
                                    payloadBuilder.mergeFrom(payload);
                                    this.payload = (Payload) payloadBuilder.build();
                                }
                                continue;
                            }
                            // Unknown fields are skipped, so newer senders' extra fields do not
                            // stop decoding.
                            if (codedInputStream2.skipField(readTag)) {
                                continue;
                            }
                        }
                        z = true;
                    } catch (InvalidProtocolBufferException e) {
                        // The partly decoded Envelope is attached so callers can inspect what was
                        // read before the failure.
                        e.setUnfinishedMessage(this);
                        throw new RuntimeException(e);
                    } catch (IOException e2) {
                        InvalidProtocolBufferException invalidProtocolBufferException = new InvalidProtocolBufferException(e2.getMessage());
                        invalidProtocolBufferException.setUnfinishedMessage(this);
                        throw new RuntimeException(invalidProtocolBufferException);
                    }
                }
                return DEFAULT_INSTANCE;
            case 7:
                break;
            case 8:
                if (PARSER == null) {
                    // Locks on Envelope.class so only one thread builds the top-level parser.
                    synchronized (Envelope.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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
     * Shares the lazily built parser from dynamicMethod's parser branch.
     */
    public static Parser<Envelope> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Never returns null; an Envelope without a payload yields the shared empty Payload, whose own
     * getters in turn yield empty Labels and Items.
     */
    public final Payload getPayload() {
        Payload payload = this.payload;
        return payload == null ? Payload.getDefaultInstance() : payload;
    }
}
