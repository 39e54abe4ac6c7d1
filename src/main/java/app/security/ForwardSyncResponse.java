/*
 * Encodes and decodes the server's forward-sync reply as a protobuf-lite message with one enum
 * field. The status is kept as its raw wire number and becomes a Status only when read, so numbers
 * this build does not know survive parsing and re-encoding. MERGE_FROM_STREAM reads tag 8 into
 * that number, and writeTo with getSerializedSize write the matching bytes.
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
 * The server's answer to a forward-sync request: status (Status enum, field 1). A zero status
 * counts as unset and is not written.
 */
public final class ForwardSyncResponse extends GeneratedMessageLite<ForwardSyncResponse, ForwardSyncResponse.Builder> implements MessageLiteOrBuilder {
    private static final ForwardSyncResponse DEFAULT_INSTANCE;
    private static volatile Parser<ForwardSyncResponse> PARSER;
    /**
     * Raw number, not the enum: a wire value of 5 is stored as 5, getStatus reports UNRECOGNIZED,
     * and writeTo emits 5 again.
     */
    private int status;

    static {
        DEFAULT_INSTANCE = new ForwardSyncResponse();
        DEFAULT_INSTANCE.makeImmutable();
    }

    private ForwardSyncResponse() {
    }

    /**
     * Outcome of a forward-sync request; SUCCESS is the zero value. UNRECOGNIZED stands for a wire
     * number this build does not know.
     */
    /**
     * A block of a response, as a list schema binds it.
     */
    public interface Block extends ProtobufList.Bound {
    }

    /**
     * Constant numbers mirror the wire values; UNRECOGNIZED's -1 is never written and never
     * matched.
     */
    public enum Status implements Internal.EnumLite {
        SUCCESS(0),
        FAILED(1),
        UNRECOGNIZED(-1);

        private final int value;

        Status(int value) {
            this.value = value;
        }

        @Override
        public final int getNumber() {
            // UNRECOGNIZED has no wire number of its own, so asking for one is refused.
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * Linear scan over values() that skips UNRECOGNIZED: fromNumber(1) gives FAILED, while
         * fromNumber(7) and fromNumber(-1) both give UNRECOGNIZED.
         */
        static Status fromNumber(int number) {
            for (Status s : values()) {
                if (s != UNRECOGNIZED && s.value == number) {
                    return s;
                }
            }
            return UNRECOGNIZED;
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ForwardSyncResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    public final Status getStatus() {
        return Status.fromNumber(status);
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // SUCCESS is 0 and is never written, so an empty byte string parses as SUCCESS.
        if (status != 0) {
            output.writeEnum(1, status);
        }
    }

    @Override
    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (status != 0) {
            // Example: FAILED costs 2 bytes, one tag byte and one varint byte; a negative number
            // would cost 11.
            size += CodedOutputStream.computeEnumSize(1, status);
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Malformed input fails with InvalidProtocolBufferException.
     */
    public static ForwardSyncResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<ForwardSyncResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ForwardSyncResponse();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                ForwardSyncResponse other = (ForwardSyncResponse) arg1;
                // The visitor merges the status and is told, for each side, whether it differs
                // from 0.
                status = visitor.visitInt(status != 0, status, other.status != 0, other.status);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 8 is field 1 with the varint wire type.
                            case 8:
                                // readEnum returns the number unchecked; only getStatus settles
                                // whether it is known.
                                status = input.readEnum();
                                break;
                            default:
                                // Unknown fields are skipped; skipField returns false on an
                                // end-group tag, which ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Checked parse errors cannot leave dynamicMethod, so they are wrapped in
                        // RuntimeException with the partial message attached.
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
                // Built once under the class lock; volatile lets the unlocked first check see a
                // complete parser.
                if (PARSER == null) {
                    synchronized (ForwardSyncResponse.class) {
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
