/*
 * Holds one call-to-action message for the protobuf lite runtime. The runtime drives creation,
 * merging, parsing and freezing through dynamicMethod, while writeTo and getSerializedSize emit
 * only the fields that are set, in field-number order. An immutable shared default instance is the
 * template for builders, for parseFrom and for the parser. Values are read back through the
 * getters, with getType mapping the stored number to Type. Instances are filled only by parsing or
 * merging, since there are no setters and Builder adds nothing to the base builder.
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
 * The content of one call to action, as the secondary key of its forward-sync payload carries it:
 * title (string, field 1), text (string, field 2), expiry timestamp (int64, field 3), name values
 * (repeated TokenMessage, field 4), type (Type enum, field 5) and payload (bytes, field 6: for an
 * AUTHENTICATE call to action, the id of the auth request it stands for). Empty strings and zero numbers
 * count as unset and are not written.
 */
public final class CallToActionProto extends GeneratedMessageLite<CallToActionProto, CallToActionProto.Builder> implements MessageLiteOrBuilder {
    private static final CallToActionProto DEFAULT_INSTANCE;
    private static volatile Parser<CallToActionProto> PARSER;
    private String title = "";
    private String text = "";
    private long expiryTimestamp;
    /**
     * Starts as a shared empty list that can't be added to; the parse case for field 4 swaps in a
     * mutable copy before the first add.
     */
    private Internal.ProtobufList<TokenMessage> nameValues = GeneratedList.emptyList();
    /**
     * Raw enum number as read, kept even when Type has no constant for it.
     */
    private int type;
    private ByteString payload = ByteString.EMPTY;

    static {
        DEFAULT_INSTANCE = new CallToActionProto();
        DEFAULT_INSTANCE.makeImmutable();
    }

    private CallToActionProto() {
    }

    /**
     * What the call to action asks of the user. UNDEFINED is the unset (zero) value; UNRECOGNIZED
     * stands for a wire number this build does not know.
     */
    public enum Type implements Internal.EnumLite {
        UNDEFINED(0),
        AUTHENTICATE(1),
        UNRECOGNIZED(-1);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        @Override
        public final int getNumber() {
            // UNRECOGNIZED has no wire number, so asking for one is an error rather than returning
            // -1.
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * Maps a wire number to its constant by linear search, skipping UNRECOGNIZED so its -1
         * never matches. For example, 1 gives AUTHENTICATE and 7 gives UNRECOGNIZED.
         */
        static Type fromNumber(int number) {
            for (Type t : values()) {
                if (t != UNRECOGNIZED && t.value == number) {
                    return t;
                }
            }
            return UNRECOGNIZED;
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<CallToActionProto, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    public final String getTitle() {
        return title;
    }

    public final String getText() {
        return text;
    }

    public final long getExpiryTimestamp() {
        return expiryTimestamp;
    }

    public final List<TokenMessage> getNameValuesList() {
        return nameValues;
    }

    public final Type getType() {
        // Decoded on every call from the stored int, so an unknown number read from the wire
        // survives and is written back by writeTo.
        return Type.fromNumber(type);
    }

    public final ByteString getPayload() {
        return payload;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Fields equal to their default are left out, so an all-default message encodes to zero
        // bytes; fields go out in number order.
        if (!title.isEmpty()) {
            output.writeString(1, title);
        }
        if (!text.isEmpty()) {
            output.writeString(2, text);
        }
        if (expiryTimestamp != 0L) {
            output.writeInt64(3, expiryTimestamp);
        }
        for (int i = 0; i < nameValues.size(); i++) {
            output.writeMessage(4, nameValues.get(i));
        }
        if (type != 0) {
            output.writeEnum(5, type);
        }
        if (!payload.isEmpty()) {
            output.writeBytes(6, payload);
        }
    }

    @Override
    public final int getSerializedSize() {
        // A stored value other than -1 is reused, so the size is computed once per instance and
        // later field changes would not be seen.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!title.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, title);
        }
        if (!text.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, text);
        }
        if (expiryTimestamp != 0L) {
            size += CodedOutputStream.computeInt64Size(3, expiryTimestamp);
        }
        for (int i = 0; i < nameValues.size(); i++) {
            // Each name value adds its tag, its length prefix and its own serialized size.
            size += CodedOutputStream.computeMessageSize(4, nameValues.get(i));
        }
        if (type != 0) {
            size += CodedOutputStream.computeEnumSize(5, type);
        }
        if (!payload.isEmpty()) {
            size += CodedOutputStream.computeBytesSize(6, payload);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static CallToActionProto parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<CallToActionProto> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new CallToActionProto();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                nameValues.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                // Merges field by field. For each side, the visitor is told whether the field is
                // set, using the same non-default test writeTo uses, and its result replaces this
                // instance's field.
                Visitor visitor = (Visitor) arg0;
                CallToActionProto other = (CallToActionProto) arg1;
                title = visitor.visitString(!title.isEmpty(), title, !other.title.isEmpty(), other.title);
                text = visitor.visitString(!text.isEmpty(), text, !other.text.isEmpty(), other.text);
                expiryTimestamp = visitor.visitLong(expiryTimestamp != 0L, expiryTimestamp, other.expiryTimestamp != 0L, other.expiryTimestamp);
                nameValues = visitor.visitList(nameValues, other.nameValues);
                type = visitor.visitInt(type != 0, type, other.type != 0, other.type);
                payload = visitor.visitByteString(!payload.isEmpty(), payload, !other.payload.isEmpty(), other.payload);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite registry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads tags until tag 0 (the end of input) or a field that ends a group.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tags are the field number times 8 plus the wire type: 10 is field 1
                            // length-delimited, 24 is field 3 varint, and 34 is field 4
                            // length-delimited.
                            case 10:
                                title = input.readString();
                                break;
                            case 18:
                                text = input.readString();
                                break;
                            case 24:
                                expiryTimestamp = input.readInt64();
                                break;
                            case 34:
                                // The list grows to capacity 10 when empty, otherwise to twice its
                                // size, and it stays modifiable for the elements that follow.
                                if (!nameValues.isModifiable()) {
                                    nameValues = nameValues.mutableCopyWithCapacity(nameValues.size() == 0 ? 10 : nameValues.size() * 2);
                                }
                                nameValues.add(input.readMessage(TokenMessage.parser(), registry));
                                break;
                            case 40:
                                type = input.readEnum();
                                break;
                            case 50:
                                payload = input.readBytes();
                                break;
                            default:
                                // Unknown fields are skipped and dropped; skipField returns false
                                // on an end-group tag, which stops the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            }
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked creation on the volatile field makes one parser per class even
                // when threads race here.
                if (PARSER == null) {
                    synchronized (CallToActionProto.class) {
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
}
