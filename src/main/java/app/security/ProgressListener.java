package app.security;

/**
 * Told of record changes in a CipherEngine store: onFinished when a record is added, onProgress
 * when one is replaced, onStarted when one is deleted; each gets the record id.
 */
public interface ProgressListener {
    void onFinished(CipherEngine source, int recordId);
    void onProgress(CipherEngine source, int recordId);
    void onStarted(CipherEngine source, int recordId);
}
