// Stand-in for the zhy okhttputils library (not served by any registry), over okhttp3:
// OkHttpUtils.get().url(u).build().execute(callback) sends a GET with one shared OkHttpClient and
// hands the body text (or the failure) to the StringCallback on the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {

    private static OkHttpClient client;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static class GetBuilder {
        private String url;

        public GetBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestCall build() {
            return new RequestCall(new Request.Builder().url(url).get().build());
        }
    }

    public static class RequestCall {
        private final Request request;
        /** Request id handed back to the callback; the callers never set one, so 0. */
        private final int id = 0;

        RequestCall(Request request) {
            this.request = request;
        }

        public void execute(final StringCallback callback) {
            client().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, null, e, id);
                        }
                    });
                }

                @Override
                public void onResponse(final Call call, final Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            response.close();
                            final IOException e = new IOException("HTTP " + response.code() + " for " + request.url());
                            MAIN.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(call, response, e, id);
                                }
                            });
                            return;
                        }
                        final String body = response.body() != null ? response.body().string() : "";
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(body, id);
                            }
                        });
                    } catch (final IOException e) {
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(call, response, e, id);
                            }
                        });
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }
}
