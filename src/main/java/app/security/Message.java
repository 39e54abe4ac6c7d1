package app.security;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import java.io.IOException;

public interface Message extends MessageLiteOrBuilder {

  /**
   * Builder for a {@link Message}.
   */
  interface MessageBuilder extends MessageLiteOrBuilder, Cloneable {

    /**
      * Merges the contents of {@code other} into this builder.
      */
    MessageBuilder mergeFrom(Message other);

    /**
     * Produces a Message from the builder's current contents.
     */
    Message build();
  }

  /**
    * Writes this message's contents to {@code stream}.
    */
  void writeTo(CodedOutputStream stream) throws IOException;

  /**
    * Returns the number of bytes of this message in serialized form.
    */
  int getSerializedSize();

  /**
    * Creates a builder for this message.
    */
  MessageBuilder toBuilder();

  /**
   * Returns the parser for this message type.
   */
  Parser<? extends Message> getParserForType();
}
