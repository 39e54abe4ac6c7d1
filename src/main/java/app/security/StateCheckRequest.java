/*
 * Protocol-buffers lite message with one bytes field, number 1, kept in value. dynamicMethod is
 * the single entry point through which the protobuf runtime creates, merges, parses and describes
 * instances. Builders start from the shared immutable default instance and copy it before setValue
 * changes anything. An empty value counts as unset: it is neither written nor counted in the size.
 */
package app.security;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import java.io.IOException;

public final class StateCheckRequest extends GeneratedMessageLite<StateCheckRequest, StateCheckRequest.Builder> implements MessageLiteOrBuilder {

    /**
     * Built and made immutable in the static block; returned for GET_DEFAULT_INSTANCE and used as
     * every builder's starting point.
     */
    private static final StateCheckRequest DEFAULT_INSTANCE;
    /**
     * Created lazily under the class lock; volatile so the double-checked read in GET_PARSER sees
     * a fully built parser.
     */
    private static volatile Parser<StateCheckRequest> PARSER;
    private ByteString value;

    private StateCheckRequest() {
        value = ByteString.EMPTY;
    }

    /**
     * Creates a builder starting from the default instance.
     */
    public static StateCheckRequest.Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Field 1 is written only when non-empty, so a message with an empty value serializes to
        // zero bytes.
        if (!value.isEmpty()) {
            codedOutputStream.writeBytes(1, value);
        }
    }

    @Override
    public final int getSerializedSize() {
        // -1 marks a size not yet computed; once computed it is cached in memoizedSerializedSize.
        int serializedSize = memoizedSerializedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        serializedSize = 0;
        if (!value.isEmpty()) {
            // Counts tag, length prefix and data; e.g. a 3-byte value costs 1 + 1 + 3 = 5 bytes.
            serializedSize += CodedOutputStream.computeBytesSize(1, value);
        }
        memoizedSerializedSize = serializedSize;
        return serializedSize;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke messageMethod, Object arg0, Object arg1) {
        switch (messageMethod) {
            case NEW_MUTABLE_INSTANCE: {
                return new StateCheckRequest();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder((byte) 0);
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                StateCheckRequest message = (StateCheckRequest) arg1;
                // A side counts as set when its value is not the ByteString.EMPTY instance, an
                // identity check rather than a content comparison.
                value = visitor.visitByteString(value != ByteString.EMPTY, value, message.value != ByteString.EMPTY, message.value);
                MergeFromVisitor visitorDefaults = MergeFromVisitor.INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream codedInputStream = (CodedInputStream) arg0;
                while (true) {
                    try {
                        // readTag returns 0 at end of input, which ends the loop.
                        int tag = codedInputStream.readTag();
                        if (tag != 0) {
                            // Tag 10 is field 1 with wire type 2, length-delimited: (1 << 3) | 2.
                            if (tag == 10) {
                                value = codedInputStream.readBytes();
                                continue;
                            }
                            // Unknown fields are skipped; skipField returning false stops parsing.
                            if (codedInputStream.skipField(tag)) {
                                continue;
                            }
                        }
                        break;
                    } catch (InvalidProtocolBufferException e2) {
                        // Parse failures leave this partly filled message attached and are
                        // rethrown wrapped in RuntimeException.
                        e2.setUnfinishedMessage(this);
                        throw new RuntimeException(e2);
                    } catch (IOException e3) {
                        InvalidProtocolBufferException invalidProtocolBufferException = new InvalidProtocolBufferException(e3.getMessage());
                        invalidProtocolBufferException.setUnfinishedMessage(this);
                        throw new RuntimeException(invalidProtocolBufferException);
                    }
                }
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                if (PARSER == null) {
                    synchronized (StateCheckRequest.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    /**
     * Builder for StateCheckRequest.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<StateCheckRequest, StateCheckRequest.Builder> implements MessageLiteOrBuilder {

        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        Builder(byte b) {
            this();
        }

        /**
         * copyOnWrite runs first so the builder writes to its own copy and not to the shared
         * default; a null argument is rejected with NullPointerException.
         */
        public final Builder setValue(ByteString byteString) {
            copyOnWrite();
            if (byteString == null) {
                throw new NullPointerException();
            }
            ((StateCheckRequest) instance).value = byteString;
            return this;
        }
    }

    static {
        DEFAULT_INSTANCE = new StateCheckRequest();
        // Freezes the shared default; builders copy it before writing.
        DEFAULT_INSTANCE.makeImmutable();
    }
}
