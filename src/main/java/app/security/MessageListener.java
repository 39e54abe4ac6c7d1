/*
 * Callback interface that receives text, integer progress and a completion signal.
 */
package app.security;

public interface MessageListener {
    void onDone();

    void onProgress(int progress);

    void onText(String text);
}
