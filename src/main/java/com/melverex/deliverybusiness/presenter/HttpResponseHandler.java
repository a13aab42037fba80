/*
 * Adapts the xUtils string callback to NetMessage. A success body is parsed into a NetMessage and
 * passed on, an error loses its isOnCallback flag, and a cancellation is dropped.
 */
package com.melverex.deliverybusiness.presenter;

import org.xutils.common.Callback;

public abstract class HttpResponseHandler implements Callback.CommonCallback<String> {

    @Override

    public void onSuccess(String result) {
        NetMessage message = new NetMessage(result);
        onSuccess(message);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        onError(ex);
    }

    /**
     * Subclasses get no cancel hook, so a cancelled request reaches them, if at all, only through
     * onFinish.
     */
    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {
        onFinish();
    }

    public abstract void onSuccess(NetMessage message);

    public abstract void onError(Throwable ex);

    public abstract void onFinish();

}
