/*
 * Encodes and decodes one forward-sync entry as a protobuf-lite message with three scalar fields.
 * The constructor is private, so instances come only from the parser or the builder, and both copy
 * the shared default instance. The protobuf runtime calls dynamicMethod for creation, merging,
 * parsing and parser lookup. writeTo and getSerializedSize produce the output, and they must stay
 * in step with each other and with the tags that MERGE_FROM_STREAM reads.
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

/**
 * One forward-sync entry: primary key (bytes, field 1, a 16-byte UUID), secondary key (bytes,
 * field 2, the serialized content message) and timestamp (int64, field 3). Empty bytes and a zero
 * timestamp count as unset and are not written.
 */
public final class ForwardSyncPayload extends GeneratedMessageLite<ForwardSyncPayload, ForwardSyncPayload.Builder> implements MessageLiteOrBuilder {
    /**
     * Frozen in the static block before any builder or parser can reach it, so it always reads as
     * all-unset.
     */
    private static final ForwardSyncPayload DEFAULT_INSTANCE;
    /**
     * Built on the first GET_PARSER request; volatile lets the double-checked lock hand a fully
     * built parser to other threads.
     */
    private static volatile Parser<ForwardSyncPayload> PARSER;
    private ByteString primaryKey = ByteString.EMPTY;
    private ByteString secondaryKey = ByteString.EMPTY;
    private long timestamp;

    static {
        DEFAULT_INSTANCE = new ForwardSyncPayload();
        DEFAULT_INSTANCE.makeImmutable();
    }

    private ForwardSyncPayload() {
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ForwardSyncPayload, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    public final ByteString getPrimaryKey() {
        return primaryKey;
    }

    public final ByteString getSecondaryKey() {
        return secondaryKey;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    /**
     * Fields go out in field-number order and unset ones are skipped, so an all-default payload
     * encodes to zero bytes.
     */
    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        if (!primaryKey.isEmpty()) {
            output.writeBytes(1, primaryKey);
        }
        if (!secondaryKey.isEmpty()) {
            output.writeBytes(2, secondaryKey);
        }
        if (timestamp != 0L) {
            output.writeInt64(3, timestamp);
        }
    }

    @Override
    public final int getSerializedSize() {
        // -1 means not yet computed; once the sum is stored, later calls return it directly.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!primaryKey.isEmpty()) {
            // Example: a 16-byte key costs 18 bytes, one tag byte, one length byte and the data.
            size += CodedOutputStream.computeBytesSize(1, primaryKey);
        }
        if (!secondaryKey.isEmpty()) {
            size += CodedOutputStream.computeBytesSize(2, secondaryKey);
        }
        if (timestamp != 0L) {
            // An int64 is a varint: a timestamp of 1 adds 2 bytes, while any negative value adds
            // 11.
            size += CodedOutputStream.computeInt64Size(3, timestamp);
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Malformed bytes fail with InvalidProtocolBufferException.
     */
    public static ForwardSyncPayload parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<ForwardSyncPayload> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ForwardSyncPayload();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                ForwardSyncPayload other = (ForwardSyncPayload) arg1;
                // The visitor merges each field and is told, for both sides, whether the field
                // holds a non-default value.
                primaryKey = visitor.visitByteString(primaryKey != ByteString.EMPTY, primaryKey, other.primaryKey != ByteString.EMPTY, other.primaryKey);
                secondaryKey = visitor.visitByteString(secondaryKey != ByteString.EMPTY, secondaryKey, other.secondaryKey != ByteString.EMPTY, other.secondaryKey);
                timestamp = visitor.visitLong(timestamp != 0L, timestamp, other.timestamp != 0L, other.timestamp);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            // Tag 0 means the input is exhausted.
                            case 0:
                                done = true;
                                break;
                            // A tag is the field number shifted left three bits plus the wire
                            // type: 10 is field 1 length-delimited, 18 is field 2, 24 is field 3
                            // as a varint.
                            case 10:
                                // A field repeated on the wire overwrites the earlier value, so
                                // the last one wins.
                                primaryKey = input.readBytes();
                                break;
                            case 18:
                                secondaryKey = input.readBytes();
                                break;
                            case 24:
                                timestamp = input.readInt64();
                                break;
                            default:
                                // Unknown fields are skipped so that messages with extra fields
                                // still parse; skipField returns false on an end-group tag, which
                                // ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so parse errors leave
                        // wrapped in RuntimeException with the partly filled message attached.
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
                if (PARSER == null) {
                    synchronized (ForwardSyncPayload.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // GET_DEFAULT_INSTANCE and a finished stream merge both reach this return.
        return DEFAULT_INSTANCE;
    }
}
