package cn.wandersnail.http.download;

import cn.wandersnail.http.TaskInfo;

/**
 * Stand-in for the maker's HTTP library (cn.wandersnail.http), written from its callers: one file to
 * download, and how far it got.
 */
public class DownloadInfo extends TaskInfo {
    public final String url;
    public final String savePath;
    /** bytes; -1 while unknown */
    volatile long contentLength = -1;
    volatile long completionLength;

    public DownloadInfo(String url, String savePath) {
        this.url = url;
        this.savePath = savePath;
    }

    void setState(State state) {
        this.state = state;
    }

    public long getContentLength() {
        return contentLength;
    }

    public long getCompletionLength() {
        return completionLength;
    }
}
