/*
 * Plays a bundled notification sound each time the service is started, and ignores start requests
 * that arrive while that sound is still playing. onCreate loads the clip, every onStartCommand
 * calls playMp3, and onDestroy releases the player. The isPlay flag, cleared by the completion
 * listener, links those calls. A start that actually begins playback also posts an event with code
 * 20006 on the default EventBus.
 */
package com.melverex.deliverybusiness.view.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.melverex.deliverybusiness.R;
import com.melverex.deliverybusiness.model.utils.CurrencyEvent;

import org.greenrobot.eventbus.EventBus;

public class PlayerService extends Service {

    public MediaPlayer mediaPlayer;
    /**
     * 0 means idle and 1 means playing; playMp3 sets it to 1 and only the completion callback sets
     * it back to 0.
     */
    private int isPlay = 0;


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //实例化一个播放器对象
        mediaPlayer = new MediaPlayer();
        mediaPlayer.release();
        mediaPlayer = MediaPlayer.create(this, R.raw.notify);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        playMp3();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public ComponentName startService(Intent service) {
        return super.startService(service);
    }

    /**
     * 播放音乐
     */
    public void playMp3() {

        //播放完成监听
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                isPlay = 0;
            }
        });
        if (isPlay == 0) {
            mediaPlayer.start();
            isPlay = 1;
            EventBus.getDefault().post(new CurrencyEvent<>("", 20006));

        }
    }


}
