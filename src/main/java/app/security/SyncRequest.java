/*
 * Protobuf-lite message with one repeated bytes field, set through Builder.setAttributes and
 * written by writeTo. dynamicMethod is the single hook the protobuf runtime calls to create,
 * freeze, merge, parse and compare instances. DEFAULT_INSTANCE is frozen once in the static block
 * and backs newBuilder, parser and each builder's starting state. getSerializedSize caches its
 * result, so a built message must not change afterwards.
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
import java.util.List;

/**
 * A forward-sync request: the ids of the entries the client holds, as repeated bytes field 1.
 */
public final class SyncRequest extends GeneratedMessageLite<SyncRequest, SyncRequest.Builder> implements MessageLiteOrBuilder {
    private static final SyncRequest DEFAULT_INSTANCE;
    private static volatile Parser<SyncRequest> PARSER;
    /**
     * Starts as the shared empty list; parsing copies it into a modifiable list before the first
     * add.
     */
    private Internal.ProtobufList<ByteString> attributes = GeneratedList.emptyList();

    static {
        DEFAULT_INSTANCE = new SyncRequest();
        DEFAULT_INSTANCE.makeImmutable();
    }

    private SyncRequest() {
    }

    public static final class Builder extends GeneratedMessageLite.Builder<SyncRequest, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * Replaces the ids with the given ones, in their order.
         */
        public final Builder setAttributes(List<ByteString> values) {
            // copyOnWrite gives the builder its own instance first, so messages already built from
            // this builder keep their ids.
            copyOnWrite();
            Internal.ProtobufList<ByteString> list = GeneratedList.<ByteString>emptyList().mutableCopyWithCapacity(values.size());
            for (ByteString value : values) {
                // A null element throws before instance.attributes is replaced, so the builder
                // keeps its earlier ids.
                if (value == null) {
                    throw new NullPointerException();
                }
                list.add(value);
            }
            instance.attributes = list;
            return this;
        }
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        for (int i = 0; i < attributes.size(); i++) {
            // Each id is written as its own field-1 entry (tag, length, bytes) in list order; an
            // empty list writes nothing.
            output.writeBytes(1, attributes.get(i));
        }
    }

    @Override
    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        // -1 marks a size not yet computed; once computed, the cached value is returned on every
        // later call.
        if (size != -1) {
            return size;
        }
        size = 0;
        for (int i = 0; i < attributes.size(); i++) {
            // Each entry costs tag, length varint and bytes: a 16-byte id adds 1 + 1 + 16 = 18.
            size += CodedOutputStream.computeBytesSize(1, attributes.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static Parser<SyncRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SyncRequest();
            case IS_INITIALIZED:
                // Returns the default instance whatever the state, so every instance counts as
                // initialized.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Freezes the list so adds on a built message throw; parsing checks isModifiable
                // and copies before adding.
                attributes.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                SyncRequest other = (SyncRequest) arg1;
                // The visitor decides how this list and the other one combine, for both merging
                // and comparing.
                attributes = visitor.visitList(attributes, other.attributes);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            // Tag 0 means the input has ended.
                            case 0:
                                done = true;
                                break;
                            // Tag 10 is field 1 with wire type 2, length-delimited: (1 << 3) | 2 =
                            // 10.
                            case 10:
                                if (!attributes.isModifiable()) {
                                    // A frozen list is copied before the first add: an empty one
                                    // gets room for 10 ids, one of n ids gets room for 2n, and
                                    // after that the copy grows by itself.
                                    attributes = attributes.mutableCopyWithCapacity(attributes.size() == 0 ? 10 : attributes.size() * 2);
                                }
                                attributes.add(input.readBytes());
                                break;
                            default:
                                // Unknown fields are skipped; skipField returns false on an
                                // end-group tag, which also ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so errors leave wrapped in
                        // RuntimeException with the partly read message attached.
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
                // Double-checked lazy creation; PARSER is volatile, so a thread that sees it set
                // sees it fully built.
                if (PARSER == null) {
                    synchronized (SyncRequest.class) {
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
