package cn.wandersnail.http;

/**
 * Stand-in for the maker's HTTP library (cn.wandersnail.http), written from its callers: hands requests
 * on to OkHttp, see {@link Requester}.
 */
public class EasyHttp {
    public static Requester getRequester() {
        return new Requester("GET");
    }

    public static Requester postRequester() {
        return new Requester("POST");
    }

    public static Requester deleteRequester() {
        return new Requester("DELETE");
    }
}
