/*
 * Protobuf-lite message for a token and a scope, read through getToken and getScope; Builder adds
 * no setters of its own. Both fields follow proto3 string rules: an unset field reads as "", and
 * writeTo, getSerializedSize and VISIT all treat non-emptiness as presence. dynamicMethod is the
 * runtime's single hook for creating, freezing, merging and parsing instances. parser() hands out
 * the lazily made PARSER, built on the frozen DEFAULT_INSTANCE.
 */
package app.security;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import java.io.IOException;

/**
 * Token and scope pair: string fields 1 and 2. Empty strings count as unset and are not written.
 */
public final class TokenMessage extends GeneratedMessageLite<TokenMessage, TokenMessage.Builder> implements MessageLiteOrBuilder {
    private static final TokenMessage DEFAULT_INSTANCE;
    private static volatile Parser<TokenMessage> PARSER;
    /**
     * Never null: both fields start as "" and are replaced only by parsed or merged strings.
     */
    private String token = "";
    private String scope = "";

    static {
        DEFAULT_INSTANCE = new TokenMessage();
        DEFAULT_INSTANCE.makeImmutable();
    }

    private TokenMessage() {
    }

    public static final class Builder extends GeneratedMessageLite.Builder<TokenMessage, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    public final String getToken() {
        return token;
    }

    public final String getScope() {
        return scope;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // An empty value writes nothing, so a token of "" and an absent token encode the same.
        if (!token.isEmpty()) {
            output.writeString(1, token);
        }
        if (!scope.isEmpty()) {
            output.writeString(2, scope);
        }
    }

    @Override
    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        // -1 marks a size not yet computed; later calls reuse the cached value.
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!token.isEmpty()) {
            // Tag, length and UTF-8 bytes: token "abc" adds 1 + 1 + 3 = 5.
            size += CodedOutputStream.computeStringSize(1, token);
        }
        if (!scope.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, scope);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static Parser<TokenMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new TokenMessage();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Nothing to freeze: both fields are immutable strings.
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                TokenMessage other = (TokenMessage) arg1;
                // Presence is passed as non-emptiness, so a merge takes the other message's token
                // only when it is not empty.
                token = visitor.visitString(!token.isEmpty(), token, !other.token.isEmpty(), other.token);
                scope = visitor.visitString(!scope.isEmpty(), scope, !other.scope.isEmpty(), other.scope);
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
                            // Tag 10 is field 1, length-delimited ((1 << 3) | 2), and tag 18 is
                            // field 2 ((2 << 3) | 2). A field repeated on the wire overwrites, so
                            // its last value wins.
                            case 10:
                                token = input.readString();
                                break;
                            case 18:
                                scope = input.readString();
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
                        // Wrapped because dynamicMethod declares no checked exceptions; the partly
                        // read message is attached.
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
                // Double-checked creation; PARSER is volatile, so a thread that sees it set sees
                // it fully built.
                if (PARSER == null) {
                    synchronized (TokenMessage.class) {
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
