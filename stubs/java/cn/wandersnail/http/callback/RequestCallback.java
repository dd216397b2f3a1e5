package cn.wandersnail.http.callback;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Stand-in for the maker's HTTP library (cn.wandersnail.http), written from its callers: the answer to
 * one request, on the main thread.
 */
public interface RequestCallback<T> {
    /**
     * @param successBody the converted body of a 2xx answer
     * @param errorBody   the converted body of any other answer; null when it is empty
     */
    void onResponse(Response<ResponseBody> response, T successBody, T errorBody);

    void onError(Throwable t);
}
