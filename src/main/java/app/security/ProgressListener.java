package app.security;

/**
 * Counts are in chunks. Started and finished report the total, progress reports how many are done.
 */
public interface ProgressListener {
    void onFinished(ProgressSource source, int totalChunks);
    void onProgress(ProgressSource source, int processedChunks);
    void onStarted(ProgressSource source, int totalChunks);
}
