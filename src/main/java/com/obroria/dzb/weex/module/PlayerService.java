/*
 * A bound service whose binder starts a MediaPlayer that the caller has already prepared; the
 * service keeps no reference to the player.
 */
package com.obroria.dzb.weex.module;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

/**
 * 后台播放服务：播放器准备好后交给服务播放
 */
public class PlayerService extends Service {

    private final MyBinder myBinder = new MyBinder();

    @Override
    public IBinder onBind(Intent intent) {
        // The same binder object is returned for every bind.
        return myBinder;
    }

    public class MyBinder extends Binder {

        /**
         * 开始（或继续）播放
         */
        public void backPlay(MediaPlayer mediaPlayer) {
            mediaPlayer.start();
        }
    }
}
