package app.security;

import java.util.List;

public interface FlowListener {

    /**
     * Called with two codecs and a list of strings.
     */
    void onUpdate(CipherCodec cipherCodec, CipherCodec cipherCodec2, List<String> list);
}
