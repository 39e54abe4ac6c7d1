/*
 * A Protocol Buffers lite message with three fields. Builders copy on write from the shared
 * immutable default instance. writeTo and getSerializedSize skip fields that hold their zero
 * value. Parsing runs through dynamicMethod's MERGE_FROM_STREAM case, which fills fields by wire
 * tag and skips unknown ones. Getters turn the stored numbers back into enum constants.
 */
package app.security;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import java.io.IOException;

/**
 * One forward-sync message: model (ActionType enum, field 1), type (Type enum, field 2) and
 * payload (bytes, field 3, the serialized request or response the type names). Zero enums and
 * empty bytes count as unset and are not written.
 */
public final class ForwardProto extends GeneratedMessageLite<ForwardProto, ForwardProto.Builder> implements MessageLiteOrBuilder {
    /**
     * The shared default. Builders start from it, and parseFrom parses against it.
     */
    private static final ForwardProto DEFAULT_INSTANCE;
    /**
     * Created lazily in GET_PARSER. It is volatile so double-checked locking there publishes it
     * correctly.
     */
    private static volatile Parser<ForwardProto> PARSER;
    /**
     * Kept as a raw number, so a value this class does not list survives parsing and is written
     * back unchanged.
     */
    private int model;
    private int type;
    /**
     * Starts as EMPTY, which writeTo and getSerializedSize treat as unset.
     */
    private ByteString payload = ByteString.EMPTY;

    static {
        DEFAULT_INSTANCE = new ForwardProto();
        // Frozen so builders copy it before any change instead of altering the shared default.
        DEFAULT_INSTANCE.makeImmutable();
    }

    private ForwardProto() {
    }

    /**
     * What a forward-sync message carries. UNDEFINED is the unset (zero) value; UNRECOGNIZED
     * stands for a wire number this build does not know.
     */
    public enum Type implements Internal.EnumLite {
        UNDEFINED(0),
        SYNC_REQUEST(1),
        STATE_CHECK_REQUEST(2),
        SYNC_WAITING(3),
        MESSAGE(4),
        RESPONSE(5),
        CANCEL(6),
        UNRECOGNIZED(-1);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        @Override
        public final int getNumber() {
            // UNRECOGNIZED has no wire number, so asking for its number throws.
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * A linear search. Example: 4 gives MESSAGE and 9 gives UNRECOGNIZED.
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

    public static final class Builder extends GeneratedMessageLite.Builder<ForwardProto, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public final Builder setModel(ActionType value) {
            copyOnWrite();
            // A null value throws when getNumber is called, after copyOnWrite has already run, and
            // the field stays as it was.
            instance.model = value.getNumber();
            return this;
        }

        public final Builder setType(Type value) {
            copyOnWrite();
            // getNumber runs after copyOnWrite, so passing UNRECOGNIZED throws and leaves the
            // builder's type unchanged.
            instance.type = value.getNumber();
            return this;
        }

        public final Builder setPayload(ByteString value) {
            // The field must never be null, because writeTo and getSerializedSize call isEmpty on
            // it.
            if (value == null) {
                throw new NullPointerException();
            }
            copyOnWrite();
            instance.payload = value;
            return this;
        }
    }

    public static Builder newBuilder() {
        // Each call gives an independent builder that starts from all defaults.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public final ActionType getModel() {
        return ActionType.fromNumber(model);
    }

    public final Type getType() {
        return Type.fromNumber(type);
    }

    public final ByteString getPayload() {
        return payload;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Field 1 as a varint, written with tag byte 8.
        if (model != 0) {
            output.writeEnum(1, model);
        }
        if (type != 0) {
            output.writeEnum(2, type);
        }
        if (!payload.isEmpty()) {
            output.writeBytes(3, payload);
        }
    }

    @Override
    public final int getSerializedSize() {
        // -1 means not yet computed. Once computed, the size is cached on this message.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        // Example: model 1, type 4 and a three-byte payload give 2 + 2 + (1 + 1 + 3) = 9 bytes.
        if (model != 0) {
            size += CodedOutputStream.computeEnumSize(1, model);
        }
        if (type != 0) {
            size += CodedOutputStream.computeEnumSize(2, type);
        }
        if (!payload.isEmpty()) {
            size += CodedOutputStream.computeBytesSize(3, payload);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static ForwardProto parseFrom(ByteString data) throws InvalidProtocolBufferException {
        // Malformed input throws InvalidProtocolBufferException.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ForwardProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<ForwardProto> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ForwardProto();
            case IS_INITIALIZED:
                // Returns the default instance for this query. The message has no required fields
                // to check.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                ForwardProto other = (ForwardProto) arg1;
                // For each field the visitor learns whether each side holds a non-default value,
                // so it can decide which value is kept.
                model = visitor.visitInt(model != 0, model, other.model != 0, other.model);
                type = visitor.visitInt(type != 0, type, other.type != 0, other.type);
                payload = visitor.visitByteString(payload != ByteString.EMPTY, payload, other.payload != ByteString.EMPTY, other.payload);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag is the field number shifted left by three, ORed with the wire
                        // type. That gives 8 and 16 for the two varint enums and 26 for the
                        // length-delimited payload. 0 means end of input.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                model = input.readEnum();
                                break;
                            case 16:
                                type = input.readEnum();
                                break;
                            case 26:
                                payload = input.readBytes();
                                break;
                            default:
                                // skipField returns false on an end-group tag, which also stops
                                // the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors leave as unchecked exceptions that carry the partly filled
                        // message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // After a merge, control falls through to return the default instance, as
                // GET_DEFAULT_INSTANCE does.
                break;
            }
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking: the first check avoids taking the lock once the parser
                // exists, and the second stops two threads both creating one.
                if (PARSER == null) {
                    synchronized (ForwardProto.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                // Any other method request is refused.
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }
}
