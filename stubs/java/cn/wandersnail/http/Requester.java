package cn.wandersnail.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.wandersnail.http.callback.RequestCallback;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * Stand-in for the maker's HTTP library (cn.wandersnail.http), written from its callers: one request,
 * sent by OkHttp. Parameters go into the query of a GET and into a form body otherwise; a JSON body
 * wins over them. The body is converted on OkHttp's thread; the callback runs on the main thread.
 */
public class Requester {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final String method;
    private String url;
    private Configuration configuration = new Configuration();
    private Converter<ResponseBody, ?> converter;
    private Map<String, ?> params;
    private String jsonBody;

    Requester(String method) {
        this.method = method;
    }

    public Requester setUrl(String url) {
        this.url = url;
        return this;
    }

    public Requester setConfiguration(Configuration configuration) {
        this.configuration = configuration;
        return this;
    }

    public Requester setConverter(Converter<ResponseBody, ?> converter) {
        this.converter = converter;
        return this;
    }

    public Requester setParams(Map<String, ?> params) {
        this.params = params;
        return this;
    }

    public Requester setJsonBody(String jsonBody) {
        this.jsonBody = jsonBody;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> void enqueue(RequestCallback<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        Request request;
        try {
            request = buildRequest();
        } catch (IllegalArgumentException e) {
            main.post(() -> callback.onError(e));
            return;
        }
        OkHttpClient client = configuration.getCallTimeout() <= 0 ? CLIENT
                : CLIENT.newBuilder().callTimeout(configuration.getCallTimeout(), TimeUnit.SECONDS).build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                try (raw) {
                    ResponseBody rawBody = raw.body();
                    MediaType type = rawBody == null ? null : rawBody.contentType();
                    byte[] bytes = rawBody == null ? new byte[0] : rawBody.bytes();
                    T body = bytes.length == 0 || converter == null ? null
                            : ((Converter<ResponseBody, T>) converter).convert(ResponseBody.create(bytes, type));
                    okhttp3.Response rest = raw.newBuilder().body(null).build();
                    boolean ok = raw.isSuccessful();
                    Response<ResponseBody> response = ok ? Response.success(ResponseBody.create(bytes, type), rest)
                            : Response.error(ResponseBody.create(bytes, type), rest);
                    main.post(() -> callback.onResponse(response, ok ? body : null, ok ? null : body));
                } catch (Exception e) {
                    main.post(() -> callback.onError(e));
                }
            }
        });
    }

    private Request buildRequest() {
        Request.Builder builder = new Request.Builder();
        if (configuration.getHeaders() != null) {
            configuration.getHeaders().forEach(builder::header);
        }
        if (method.equals("GET")) {
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            if (params != null) {
                params.forEach((k, v) -> query.addQueryParameter(k, String.valueOf(v)));
            }
            return builder.url(query.build()).get().build();
        }
        RequestBody body = null;
        if (jsonBody != null) {
            body = RequestBody.create(jsonBody, JSON);
        } else if (params != null) {
            FormBody.Builder form = new FormBody.Builder();
            params.forEach((k, v) -> form.add(k, String.valueOf(v)));
            body = form.build();
        } else if (method.equals("POST")) {
            body = RequestBody.create(new byte[0]);
        }
        return builder.url(url).method(method, body).build();
    }
}
