/*
 * Plays a locally stored mp3 through one MediaPlayer owned by a process-wide singleton, with Dao
 * looking up the file path from a numeric id and an audio name. playAudio resets the player and
 * prepares it asynchronously. Once prepared, isService "1" hands the player to the PlayerService
 * binder, starting and binding the service while no binder exists, and any other value starts it
 * directly. Completion sends endPlay to jsCallback and errors send playSuccess false to
 * errCallback. onStop marks isStop so the next play prepares again instead of resuming, and
 * setSpeed maps three codes to playback rates.
 */
package com.obroria.dzb.weex.module;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.taobao.weex.bridge.JSCallback;
import com.obroria.dzb.weex.mydownload.Dao;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FrequencyPlayer {
    public static final String TAG = "frequencyPlayer";
    private static volatile FrequencyPlayer instance;
    /**
     * Kept from the first getInstance call; contexts passed later are ignored.
     */
    private Context mcontext;
    private MediaPlayer mediaPlayer;
    private JSCallback jsCallback,errCallback;
    /**
     * Only the exact string "1" selects the service path; replaced on every playAudio call and
     * read again by play.
     */
    private String isService="0";
    /**
     * True after onStop; play then prepares the player again rather than calling start.
     */
    private boolean isStop=false;
    private FrequencyPlayer(Context context) {
        this.mcontext = context;
        initMediaPlayer();
    }

    public static FrequencyPlayer getInstance(Context context) {
        if (instance == null) {
            synchronized (FrequencyPlayer.class) {
                if (instance == null) {
                    instance = new FrequencyPlayer(context);
                }
            }
        }
        return instance;
    }

    private void initMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC); // 设置声音输出方式
            // Registered only when the player is created, while the completion and error listeners
            // below are set again on each call.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Log.d(TAG, "OnPreparedListener");
                    if(isService.equals("1")){
                        // Without a binder the service is started and bound, and
                        // onServiceConnected passes the player to backPlay; later preparations
                        // reuse the binder.
                        if(myBinder == null){
                            intent = new Intent(mcontext, PlayerService.class);
                            mcontext.startService(intent);
                            mcontext.bindService(intent, conn, Context.BIND_AUTO_CREATE);
                        }else{
                            myBinder.backPlay(mediaPlayer);
                        }
                    }else{
                        mediaPlayer.start();
                    }
                }
            });
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.d(TAG, "OnCompletionListener");
                if (jsCallback != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("endPlay", "true");
                    jsCallback.invokeAndKeepAlive(map);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.d(TAG, "OnErrorListener");
                // A stop that failed left no stopped player for play() to prepare again.
                isStop=false;
                if (errCallback != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("playSuccess", "false");
                    errCallback.invokeAndKeepAlive(map);
                }
                // Returning false lets MediaPlayer also call the completion listener, so
                // jsCallback receives endPlay after errCallback hears playSuccess false.
                return false;
            }
        });
    }


    /**
     * id must parse as an int; a NumberFormatException is not caught and reaches the caller. Both
     * callbacks are replaced on each call.
     */
    public void playAudio(String id,String audioName,String isService, JSCallback jsCallback, JSCallback errCallback) {
        this.isService=isService;
        mediaPlayer.reset();
        mediaPlayer.setVolume(0.8f, 0.8f);
        isStop=false;
        this.jsCallback = jsCallback;
        this.errCallback = errCallback;
        try {
            Dao dao=Dao.getInstance(mcontext);
            String mp3path=dao.getMp3path(Integer.parseInt(id),audioName);
            // An empty path from Dao is reported through errCallback.invoke with playSuccess
            // false, and nothing is prepared.
            if(!("".equals(mp3path))){
                mediaPlayer.setDataSource(dao.getMp3path(Integer.parseInt(id),audioName));
                mediaPlayer.prepareAsync();
            }else{
                Map<String, String> map = new HashMap<>();
                map.put("playSuccess", "false");
                errCallback.invoke(map);
            }
        } catch (IOException e) {
            // An IOException from setDataSource is reported the same way.
            e.printStackTrace();
            Map<String, String> map = new HashMap<>();
            map.put("playSuccess", "false");
            errCallback.invoke(map);
        }
    }

    /**
     * 停止播放
     */
    public void onStop() {
        if (mediaPlayer != null) {
            // Stops whether or not playback is running; isStop records that the player must be
            // prepared before it plays again.
            mediaPlayer.stop();
            isStop=true;
        }
    }

    public void pause() {
        // Pausing a player that is not playing does nothing.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void play() {
        if (mediaPlayer != null) {
            if(isStop){
                // A stopped player is prepared again; onPrepared starts it in place or through
                // PlayerService.
                isStop=false;
                mediaPlayer.prepareAsync();
                return;
            }
            // setVolumeLoudly(true) sets volume 0.8 and calls start, so playback resumes before
            // the branch below; in direct mode start is then called a second time.
            setVolumeLoudly(true);
            if(isService.equals("1")){
                // Binds without startService; onServiceConnected then passes the player to
                // backPlay.
                if (myBinder == null) {
                    intent = new Intent(mcontext, PlayerService.class);
                    mcontext.bindService(intent, conn, Service.BIND_AUTO_CREATE);
                } else {
                    myBinder.backPlay(mediaPlayer);
                }
            }else{
                mediaPlayer.start();
            }
        }
    }
    private PlayerService.MyBinder myBinder;
    private Intent intent;
    /**
     * onServiceConnected stores the binder and passes it the current player; disconnection only
     * logs, so the binder stays set.
     */
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i("Service", "onServiceDisconnected===");
        }
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i("Service", "onServiceConnected===");
            myBinder = (PlayerService.MyBinder) service;
            myBinder.backPlay(mediaPlayer);
        }
    };
    /**
     * 声音是否提升,音量
     *
     * @param isLoudly
     */
    public void setVolumeLoudly(boolean isLoudly) {
        // false only mutes; playback continues.
        if (isLoudly) {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setVolume(0.8f, 0.8f);
            mediaPlayer.start();
        } else {
            mediaPlayer.setVolume(0f, 0f);

        }
    }
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void setSpeed(int speedType){
        // Code 0 gives rate 1.0, 1 gives 1.5 and 2 gives 0.75; any other code leaves the rate as
        // it is. PlaybackParams needs API 23.
        if(speedType==0){
            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(1.0f));
        }else if(speedType==1){
            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(1.5f));
        }else if(speedType==2){
            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(0.75f));
        }
    }
}
