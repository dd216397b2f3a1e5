package cn.wandersnail.http;

import cn.wandersnail.http.download.SingleDownloadWorkerBuilder;

/**
 * Stand-in for the maker's HTTP library (cn.wandersnail.http), written from its callers: hands requests
 * on to OkHttp, see {@link Requester}; downloads, see {@link SingleDownloadWorkerBuilder}.
 */
public class EasyHttp {
    public static Requester getRequester() {
        return new Requester("GET");
    }

    /** The same GET requester; the type is that of the converted body. */
    public static <T> Requester getRequester(Class<T> type) {
        return getRequester();
    }

    public static SingleDownloadWorkerBuilder singleDownloadWorkerBuilder() {
        return new SingleDownloadWorkerBuilder();
    }

    public static Requester postRequester() {
        return new Requester("POST");
    }

    public static Requester deleteRequester() {
        return new Requester("DELETE");
    }
}
