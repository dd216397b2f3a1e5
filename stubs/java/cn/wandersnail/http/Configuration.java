package cn.wandersnail.http;

import java.util.Map;

/**
 * Stand-in for the maker's HTTP library (cn.wandersnail.http), written from its callers: the settings
 * of one request.
 */
public class Configuration {
    /** seconds; 0 is no limit */
    private int callTimeout;
    private Map<String, String> headers;

    public int getCallTimeout() {
        return callTimeout;
    }

    public void setCallTimeout(int callTimeout) {
        this.callTimeout = callTimeout;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
