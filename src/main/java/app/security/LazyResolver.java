/*
 * Holds a protobuf message either already parsed or as pending bytes plus an extension registry,
 * parsing the bytes on the first resolve. initOnce uses double-checked locking on the volatile
 * value, so parsing runs at most once even under concurrent calls. replaceValue sets a message
 * directly and drops any pending bytes.
 */
package app.security;

import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

public class LazyResolver {
    private static final ExtensionRegistryLite DEFAULT_REGISTRY = ExtensionRegistryLite.getEmptyRegistry();
    private ExtensionRegistryLite extensionRegistry;
    private ByteString extension;
    protected volatile Message value;
    private volatile ByteString resolvedKey;

    // Parses the pending bytes once; falls back to the given message when there are none or parsing fails.
    private void initOnce(Message message) {
        // Fast path without the lock. The second check inside synchronized covers a thread that
        // parsed in between.
        if (this.value != null) {
            return;
        }
        synchronized (this) {
            if (this.value != null) {
                return;
            }
            try {
                if (this.extension != null) {
                    // The passed message serves only as the prototype whose parser reads the
                    // bytes. resolvedKey records the bytes that were parsed.
                    this.value = (Message) message.getParserForType().parseFrom(this.extension, this.extensionRegistry);
                    this.resolvedKey = this.extension;
                } else {
                    this.value = message;
                    this.resolvedKey = ByteString.EMPTY;
                }
            } catch (InvalidProtocolBufferException e) {
                // A parse failure is swallowed and the fallback message is used, so callers cannot
                // tell it apart from having no bytes.
                this.value = message;
                this.resolvedKey = ByteString.EMPTY;
            }
        }
    }

    public final Message replaceValue(Message message) {
        // Not synchronized. Returns the previous value, which is null if nothing was resolved or
        // set before.
        Message message2 = this.value;
        this.extension = null;
        this.resolvedKey = null;
        this.value = message;
        return message2;
    }

    public final Message resolve(Message message) {
        initOnce(message);
        return this.value;
    }
}
