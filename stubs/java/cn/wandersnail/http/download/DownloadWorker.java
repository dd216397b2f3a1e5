package cn.wandersnail.http.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cn.wandersnail.http.TaskInfo;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for the maker's HTTP library (cn.wandersnail.http), written from its callers: downloads one
 * file with OkHttp into its save path, telling the listener the progress and the state on the main
 * thread.
 */
public class DownloadWorker<T extends DownloadInfo> {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final T info;
    private final DownloadListener<T> listener;
    private Call call;

    DownloadWorker(T info, DownloadListener<T> listener) {
        this.info = info;
        this.listener = listener;
    }

    void start() {
        setState(TaskInfo.State.ONGOING, null);
        call = CLIENT.newCall(new Request.Builder().url(info.url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                setState(call.isCanceled() ? TaskInfo.State.CANCEL : TaskInfo.State.ERROR, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (response) {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("http status = " + response.code());
                    }
                    info.contentLength = body.contentLength();
                    File file = new File(info.savePath);
                    int progress = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            info.completionLength += n;
                            int now = info.contentLength > 0 ? (int) (info.completionLength * 100 / info.contentLength) : 0;
                            if (now != progress) {
                                progress = now;
                                main.post(() -> listener.onProgress(info, now));
                            }
                        }
                    }
                    setState(TaskInfo.State.COMPLETED, null);
                } catch (IOException e) {
                    setState(call.isCanceled() ? TaskInfo.State.CANCEL : TaskInfo.State.ERROR, e);
                }
            }
        });
    }

    private void setState(TaskInfo.State state, Throwable e) {
        main.post(() -> {
            info.setState(state);
            listener.onStateChange(info, state == TaskInfo.State.ERROR ? e : null);
        });
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
