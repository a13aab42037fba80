// Stand-in for the zhy okhttputils library (not served by any registry): the callback of a
// request whose body is wanted as text; both methods are called on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback {

    /** Transport failure (response null) or a non-2xx answer (response set, body closed). */
    public abstract void onError(Call call, Response response, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
