/*
 * Reacts only to the push library's custom-message broadcast by starting PlayerService; any other
 * action is ignored, and no extras of the intent are read.
 */
package com.melverex.deliverybusiness.view.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

/**
 * 收到推送的自定义消息（新订单）时启动 PlayerService 播放提示音，
 * 它再发 20006 让待接单列表刷新。
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            context.startService(new Intent(context, PlayerService.class));
        }
    }
}
