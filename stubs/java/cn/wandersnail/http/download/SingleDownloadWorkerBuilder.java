package cn.wandersnail.http.download;

/**
 * Stand-in for the maker's HTTP library (cn.wandersnail.http), written from its callers: sets up the
 * download of one file.
 */
public class SingleDownloadWorkerBuilder {
    private DownloadInfo info;
    private DownloadListener<DownloadInfo> listener;

    public SingleDownloadWorkerBuilder setFileInfo(String url, String savePath) {
        info = new DownloadInfo(url, savePath);
        return this;
    }

    public SingleDownloadWorkerBuilder setListener(DownloadListener<DownloadInfo> listener) {
        this.listener = listener;
        return this;
    }

    public DownloadWorker<DownloadInfo> buildAndDownload() {
        DownloadWorker<DownloadInfo> worker = new DownloadWorker<>(info, listener);
        worker.start();
        return worker;
    }
}
