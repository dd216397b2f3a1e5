package cn.wandersnail.http.download;

/**
 * Stand-in for the maker's HTTP library (cn.wandersnail.http), written from its callers: hears a
 * download on the main thread.
 */
public interface DownloadListener<T extends DownloadInfo> {
    /** @param progress 0 to 100 */
    void onProgress(T info, int progress);

    /** @param e the cause of an ERROR state, else null */
    void onStateChange(T info, Throwable e);
}
