/*
 * A protobuf-lite message with a string label (field 1), a string detail (field 2), a 64-bit
 * amount (field 3) and a repeated TokenMessage list (field 4). Parsing goes through parseFrom into
 * the library, which calls dynamicMethod to create instances and read wire tags. writeTo and
 * getSerializedSize encode only values that differ from their defaults. One shared default
 * instance is frozen at class load and serves as the prototype for the parser and builders. Two
 * static counters are also updated on most calls and choose between branches.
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

public final class TransaktMessage extends GeneratedMessageLite<TransaktMessage, TransaktMessage.Builder> implements MessageLiteOrBuilder {
    /**
     * Combined by OR when another message is merged in through the visitor; nothing else in this
     * class reads or sets it.
     */
    private int bitField;
    private String label = "";
    private String detail = "";
    private long amount;
    /**
     * Repeated field 4; parsing swaps it for a modifiable copy when the list reports itself
     * unmodifiable.
     */
    private Internal.ProtobufList<TokenMessage> items;
    // Call counters; every parity check on them below always takes the same branch.
    private static int ICustomAppInterface;
    private static int onAccountScanned = 1;
    /**
     * Prototype for the parser and builders, frozen in the static block before any other use.
     */
    private static final TransaktMessage DEFAULT_INSTANCE = new TransaktMessage();
    /**
     * Created lazily by GET_PARSER; it is volatile so the double-checked lock there publishes a
     * fully built parser.
     */
    private static volatile Parser<TransaktMessage> parser;

    static {
        // Freezing runs MAKE_IMMUTABLE in dynamicMethod, which locks the items list of the default
        // instance.
        DEFAULT_INSTANCE.makeImmutable();
        int i = onAccountScanned + 47;
        ICustomAppInterface = i % 128;
        int i1 = i % 2;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<TransaktMessage, Builder> implements MessageLiteOrBuilder {
        /**
         * Used by NEW_BUILDER; the byte argument is ignored and only selects this constructor.
         */
        Builder(byte b) {
            this();
        }

        /**
         * Every builder starts from the shared default instance.
         */
        private Builder() {
            super(TransaktMessage.DEFAULT_INSTANCE);
        }
    }

    /**
     * Starts with empty strings, a zero amount and an empty list, which are exactly the values the
     * encoder leaves out.
     */
    private TransaktMessage() {
        Internal.ProtobufList<TokenMessage> elements;
        elements = GeneratedList.emptyList();
        this.items = elements;
    }

    /**
     * Hands the bytes to the library, which gets a fresh instance from the default and fills it
     * through MERGE_FROM_STREAM.
     */
    public static TransaktMessage parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        int i = ICustomAppInterface + 63;
        onAccountScanned = i % 128;
        TransaktMessage message;
        if ((i % 2 == 0 ? 47 : 81) != 81) {
            message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
            int i1 = 11 / 0;
        } else {
            message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }
        return message;
    }

    /**
     * Returns field 1, which is the empty string when it was absent from the input.
     */
    public final String getLabel() {
        int counter = ICustomAppInterface;
        int i = counter + 115;
        onAccountScanned = i % 128;
        if ((i % 2 == 0 ? 96 : 84) != 96) {
            String str = this.label;
            counter += 95;
            onAccountScanned = counter % 128;
            int i1 = counter % 2;
            return str;
        }
        throw null;
    }

    /**
     * Returns field 3, which is 0 when it was absent.
     */
    public final long getAmount() {
        int i = ICustomAppInterface + 99;
        onAccountScanned = i % 128;
        if ((i % 2 == 0 ? 0 : 1) == 1) {
            return this.amount;
        }
        throw null;
    }

    /**
     * Returns the stored list itself rather than a copy, so callers see the same object the
     * message holds.
     */
    public final List<TokenMessage> getItemsList() {
        int i = onAccountScanned + 21;
        ICustomAppInterface = i % 128;
        Internal.ProtobufList<TokenMessage> elements;
        if ((i % 2 != 0 ? 1 : 0) != 1) {
            elements = this.items;
        } else {
            elements = this.items;
            int i1 = 55 / 0;
        }
        return elements;
    }

    /**
     * Returns field 2, which is empty when it was absent.
     */
    public final String getDetail() {
        int i = ICustomAppInterface + 75;
        onAccountScanned = i % 128;
        if ((i % 2 == 0 ? 0 : 1) == 1) {
            return this.detail;
        }
        throw null;
    }

    /**
     * Writes each non-default field in field-number order, so an all-default message produces no
     * bytes.
     */
    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        int i = onAccountScanned + 67;
        ICustomAppInterface = i % 128;
        if (i % 2 == 0) {
            boolean empty = this.label.isEmpty();
            int i3 = 0;
            if (!empty) {
                int i2 = onAccountScanned + 75;
                ICustomAppInterface = i2 % 128;
                codedOutputStream.writeString(1, this.label);
            }
            if (!this.detail.isEmpty()) {
                codedOutputStream.writeString(2, this.detail);
            }
            // The amount is written as an int64 varint, where any negative value takes ten bytes.
            long j = this.amount;
            if (j != 0L) {
                int i2 = ICustomAppInterface + 73;
                onAccountScanned = i2 % 128;
                if (i2 % 2 == 0) {
                    codedOutputStream.writeInt64(4, j);
                } else {
                    codedOutputStream.writeInt64(3, j);
                }
            }
            // Each element becomes its own length-delimited field 4 entry, in list order.
            while (i3 < this.items.size()) {
                codedOutputStream.writeMessage(4, this.items.get(i3));
                i3++;
                int i4 = ICustomAppInterface + 53;
                onAccountScanned = i4 % 128;
                int i5 = i4 % 2;
            }
            return;
        }
        this.label.isEmpty();
        throw null;
    }

    /**
     * Adds up the encoded size of the fields writeTo emits and caches it; -1 in
     * memoizedSerializedSize marks the size as not yet computed.
     */
    @Override
    public final int getSerializedSize() {
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        // For example, label "ab" and amount 5 give 4 bytes (tag, length and two characters) plus
        // 2 bytes (tag and varint), 6 in all.
        int i3 = 0;
        int size;
        if (!this.label.isEmpty()) {
            int i4 = ICustomAppInterface + 101;
            onAccountScanned = i4 % 128;
            if ((i4 % 2 == 0 ? 22 : 54) != 54) {
                size = 1 >>> CodedOutputStream.computeStringSize(1, this.label);
            } else {
                size = CodedOutputStream.computeStringSize(1, this.label) + 0;
            }
        } else {
            size = 0;
        }
        if (!this.detail.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, this.detail);
            int i5 = onAccountScanned + 83;
            ICustomAppInterface = i5 % 128;
            int i6 = i5 % 2;
        }
        long j = this.amount;
        if (j != 0L) {
            int i5 = ICustomAppInterface + 93;
            onAccountScanned = i5 % 128;
            int i6 = i5 % 2;
            size += CodedOutputStream.computeInt64Size(3, j);
        }
        for (; i3 < this.items.size(); i3++) {
            size += CodedOutputStream.computeMessageSize(4, this.items.get(i3));
        }
        // The cached size assumes the message is not changed after the first size request.
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Single entry point the protobuf-lite base class calls for instance creation, freezing,
     * builders, merging, stream parsing and parser lookup; cases that break out of the switch
     * return the default instance.
     */
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke messageMethod, Object obj, Object obj2) {
        int done = 0;
        switch (messageMethod) {
            case NEW_MUTABLE_INSTANCE:
                return new TransaktMessage();
            // Returns the default instance unconditionally, since no field is checked.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // Only the list needs freezing, because strings and the long are immutable values.
            case MAKE_IMMUTABLE:
                this.items.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder((byte) 0);
            // Merges or copies another message field by field through the visitor; a value counts
            // as present only when it differs from its default, so empty strings and zero amounts
            // are reported as absent.
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) obj;
                TransaktMessage transaktMessage = (TransaktMessage) obj2;
                this.label = visitor.visitString(!this.label.isEmpty(), this.label, !transaktMessage.label.isEmpty(), transaktMessage.label);
                this.detail = visitor.visitString(!this.detail.isEmpty(), this.detail, !transaktMessage.detail.isEmpty(), transaktMessage.detail);
                long ownAmount = this.amount;
                boolean hasAmount = ownAmount != 0L;
                long otherAmount = transaktMessage.amount;
                this.amount = visitor.visitLong(hasAmount, ownAmount, otherAmount != 0L, otherAmount);
                this.items = visitor.visitList(this.items, transaktMessage.items);
                // Flags are combined only for a merge, not for other kinds of visitor.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField |= transaktMessage.bitField;
                }
                return this;
            }
            // Reads tags until the input ends: a tag of 0 at end of input, or skipField returning
            // false on an end-group tag, sets done.
            case MERGE_FROM_STREAM: {
                CodedInputStream codedInputStream = (CodedInputStream) obj;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) obj2;
                while (done == 0) {
                    try {
                        // A tag is the field number shifted left three bits plus the wire type: 10
                        // is field 1 length-delimited, 18 is field 2, 24 is field 3 as a varint
                        // and 34 is field 4.
                        int tag = codedInputStream.readTag();
                        if (tag != 0) {
                            int capacity = 10;
                            if (tag == 10) {
                                this.label = codedInputStream.readString();
                                continue;
                            }
                            if (tag == 18) {
                                this.detail = codedInputStream.readString();
                                continue;
                            }
                            if (tag == 24) {
                                this.amount = codedInputStream.readInt64();
                                continue;
                            }
                            if (tag == 34) {
                                // Before the first added item the list is copied with capacity 10,
                                // or with twice its current size if it already holds elements (3
                                // gives 6).
                                if (!this.items.isModifiable()) {
                                    Internal.ProtobufList<TokenMessage> elements = this.items;
                                    int size = elements.size();
                                    if (size != 0) {
                                        capacity = size * 2;
                                    }
                                    this.items = elements.mutableCopyWithCapacity(capacity);
                                }
                                this.items.add(codedInputStream.readMessage(TokenMessage.parser(), extensionRegistryLite));
                                continue;
                            }
                            // Unknown fields are skipped and not kept.
                            if (codedInputStream.skipField(tag)) {
                                continue;
                            }
                        }
                        done = 1;
                    } catch (InvalidProtocolBufferException e3) {
                        e3.setUnfinishedMessage(this);
                        throw new RuntimeException(e3);
                    } catch (IOException e4) {
                        String message = e4.getMessage();
                        InvalidProtocolBufferException invalidProtocolBufferException = new InvalidProtocolBufferException(message);
                        invalidProtocolBufferException.setUnfinishedMessage(this);
                        throw new RuntimeException(invalidProtocolBufferException);
                    }
                }
                break;
            }
            // Falls through to the shared return of the default instance below.
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // The unsynchronized read skips the lock once the parser exists; the second check
                // inside the lock stops two threads from each creating one.
                if (parser == null) {
                    synchronized (TransaktMessage.class) {
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }
}
