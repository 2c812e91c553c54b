/*
 * Plays either one URL or a list of URLs through a single shared MediaPlayer held by a
 * process-wide singleton, and reports results to Weex JS callbacks. playAudio resets the player
 * and prepares it asynchronously. The prepared listener then passes the player to the
 * PlayerService binder, starting and binding the service while no binder exists yet. The
 * completion and error listeners either step through mAudios via playRun or call back to JS. pause
 * and play keep separate pause flags for single-URL mode (isOnPause) and list mode (isListPaused),
 * isStop makes play prepare again after onStop, and isPlay probes lastUrl over HTTP on a worker
 * thread and posts the answer back through a Handler.
 */
package com.obroria.dzb.weex.module;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.taobao.weex.bridge.JSCallback;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudioServicePlayer {
    public static final String TAG = "AudioServicePlayer";
    /**
     * Read outside the lock in getInstance; volatile makes the fully built instance visible to
     * other threads once the double-checked assignment is done.
     */
    private static volatile AudioServicePlayer instance;
    /**
     * Context from the first getInstance call only, since later calls return the existing
     * instance; used to start and bind PlayerService.
     */
    private Context mcontext;
    private MediaPlayer mediaPlayer;
    /**
     * Position in mAudios of the current track; playUrls sets it to 0 and playRun moves it forward
     * by one.
     */
    private int audioIndex = 0;
    /**
     * List-mode pause: while true, playRun selectors 0 and 1 neither advance nor report the end of
     * the list.
     */
    private boolean isListPaused = false;
    /**
     * Single-URL pause; onPrepared checks it, so a pause requested while preparing is applied once
     * preparation finishes.
     */
    private boolean isOnPause=false;
    /**
     * Set only when onStop actually stopped a playing player; play then prepares again instead of
     * calling start.
     */
    private boolean isStop=false;
    private JSCallback jsCallback,errCallback;
    /**
     * URL of the latest playAudio call, including an empty one; isPlay probes this value.
     */
    private String lastUrl;
    private AudioServicePlayer(Context context) {
        this.mcontext = context;
        initMediaPlayer();
    }

    public static AudioServicePlayer getInstance(Context context) {
        if (instance == null) {
            synchronized (AudioServicePlayer.class) {
                if (instance == null) {
                    instance = new AudioServicePlayer(context);
                }
            }
        }
        return instance;
    }

    private void initMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC); // 设置声音输出方式

        }
        // Listeners are set on every call, even when the player already existed.
        initListener();
    }

    public  void initListener(){
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.d("HH", "OnPreparedListener");
                // Until onServiceConnected has run there is no binder, so the service is started
                // as well as bound, and conn then passes the player to backPlay; later
                // preparations reuse the binder directly.
                if(myBinder == null){
                    intent = new Intent(mcontext, PlayerService.class);
                    mcontext.startService(intent);
                    mcontext.bindService(intent, conn, Context.BIND_AUTO_CREATE);
                }else{
                    myBinder.backPlay(mediaPlayer);
                }
                if(isOnPause){
                    pause();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.d(TAG, "OnCompletionListener");
                // A non-empty list means list mode, where selector 0 plays the next item or
                // reports the end; without a list, a finished single URL clears the pause flag and
                // reports success.
                if(mAudios!=null&&mAudios.size()>0){
                    playRun(0);
                }else{
                    isOnPause=false;
                    if (jsCallback != null) {
                        Map<String, String> map = new HashMap<>();
                        map.put("success", "true");
                        jsCallback.invokeAndKeepAlive(map);
                    }
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Selector 1 acts like 0, so a failed list item is skipped and the next one is
                // prepared.
                if(mAudios!=null&&mAudios.size()>0){
                    playRun(1);
                }else{
                    isOnPause=false;
                }
                // Only set after isPlay has been called; that callback then also hears about
                // playback errors.
                if (isPlayCallback != null) {
                    Map<String, String> errmap = new HashMap<>();
                    errmap.put("canPlay", "0");
                    isPlayCallback.invokeAndKeepAlive(errmap);
                }
                Log.d(TAG, "OnErrorListener");
                // Returning true keeps MediaPlayer from also firing the completion listener, so a
                // failed list item moves on once and a failed single URL reports no success.
                return true;
            }
        });
    }



    /**
     * isOnPause is cleared only outside list mode, so moving to the next list item does not undo a
     * pending pause. reset returns the player to the idle state that setDataSource requires, and
     * the outcome arrives later through the listeners.
     */
    public void playAudio(String url, JSCallback jsCallback, JSCallback errCallback) {
        if(mAudios==null||mAudios.size()<=0){
            isOnPause=false;
        }
        lastUrl=url;
        mediaPlayer.reset();
        mediaPlayer.setVolume(0.8f, 0.8f);
        isStop=false;
        this.jsCallback = jsCallback;
        this.errCallback = errCallback;
        try {
            // An empty URL is not prepared: errCallback gets canPlay 0 at once through invoke, and
            // no listener fires.
            if (!("".equals(url))) {
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepareAsync();
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("canPlay", "0");
                errCallback.invoke(map);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Map<String, String> map = new HashMap<>();
            map.put("canPlay", "0");
            errCallback.invoke(map);
        }
    }




    /**
     * 停止播放
     */
    public void onStop() {
        if(mAudios!=null&&mAudios.size()>0){
            // Dropping the list makes later completion and error callbacks act as single-URL
            // playback; a pause of the dropped list does not hold back the next one.
            mAudios=null;
            isListPaused=false;
        }else{
            isOnPause=false;
        }
        // Only a playing player is stopped and marked; a paused one stays paused with isStop
        // false, so play resumes it with start.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            isStop=true;
        }
    }

    public void pause() {
        if (mediaPlayer != null) {
            if(mAudios!=null&&mAudios.size()>0){
                // In list mode, selector 2 sets isListPaused so completion does not move on to the next
                // item while paused.
                playRun(2);
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            }else{
                // Set even before preparation has finished, so onPrepared pauses the player as
                // soon as it is ready.
                isOnPause=true;
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            }
        }
    }

    public void play() {
        if (mediaPlayer != null) {
            if(isStop){
                // A stopped player is prepared again; onPrepared hands it to PlayerService.
                isStop=false;
                mediaPlayer.prepareAsync();
                return;
            }
            // setVolumeLoudly(true) restores volume 0.8 and calls start, so playback resumes here,
            // before the service handling below.
            setVolumeLoudly(true);
            if(mAudios!=null&&mAudios.size()>0){
                // Binds without startService; when the connection arrives, onServiceConnected
                // passes the player to backPlay.
                if (myBinder == null) {
                    intent = new Intent(mcontext, PlayerService.class);
                    mcontext.bindService(intent, conn, Service.BIND_AUTO_CREATE);
                } else {
                    myBinder.backPlay(mediaPlayer);
                }
                // Selector 3 clears isListPaused, so completion moves on from the resumed track.
                playRun(3);
            }else{
                isOnPause=false;
                if (myBinder == null) {
                    intent = new Intent(mcontext, PlayerService.class);
                    mcontext.bindService(intent, conn, Service.BIND_AUTO_CREATE);
                } else {
                    myBinder.backPlay(mediaPlayer);
                }
            }
        }
    }
    /**
     * Assigned only in onServiceConnected; onServiceDisconnected just logs, so the binder stays
     * set once received.
     */
    private PlayerService.MyBinder myBinder;
    private Intent intent;
    /**
     * Non-null and non-empty means list mode; set by playUrls and set to null by onStop.
     */
    private List<String> mAudios;
    /**
     * audioIndex is reset before the empty check, so a null or empty list returns without changing
     * mAudios or the callbacks. For every item, one callback serves as both the success and the
     * error callback.
     */
    public void playUrls(List<String> voices, JSCallback callback) {
        audioIndex=0;
        if(voices==null||voices.size()==0){
            return ;
        }
        mAudios=voices;
        jsCallback=callback;
        playAudio(mAudios.get(audioIndex), jsCallback, jsCallback);
    }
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
     * Selectors: 0 completion, 1 error, 2 pause, 3 resume. With three URLs, index 0 ends and 0 < 2
     * plays index 1, then index 2 plays; when index 2 ends, 2 < 2 fails, the success map with a
     * message is sent, and audioIndex stays at 2.
     */
    private void playRun(int selectType){
        switch (selectType){
            case 0:
            case 1:
                if(!isListPaused){
                    if(audioIndex < mAudios.size() -1){
                        audioIndex ++;
                        playAudio(mAudios.get(audioIndex), jsCallback, jsCallback);
                    }else{
                        Map<String, String> map = new HashMap<>();
                        map.put("success", "true");
                        map.put("message", "播放完毕");
                        jsCallback.invokeAndKeepAlive(map);
                    }
                }
                break;
            case 2:
                isListPaused=true;
                break;
            case 3:
                isListPaused=false;
                break;
        }
    }
    private JSCallback isPlayCallback;
    /**
     * The Handler belongs to the calling thread's Looper, so the callback runs on that thread
     * while the HTTP check runs on a new thread.
     */
    public void isPlay(JSCallback callback) {
        isPlayCallback = callback;
        final Handler handler=new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The 3000 ms limit applies separately to connecting and to reading.
                final boolean isPlay=checkUrl(lastUrl, 3000);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty lastUrl gives canPlay 0 even if the check returned true.
                        if ((lastUrl != null) && (lastUrl.length() > 0) && isPlay) {
                            Map<String, String> map = new HashMap<>();
                            map.put("canPlay", "1");
                            isPlayCallback.invokeAndKeepAlive(map);
                        } else {
                            Map<String, String> map = new HashMap<>();
                            map.put("canPlay", "0");
                            isPlayCallback.invokeAndKeepAlive(map);
                        }
                    }
                });
            }
        }).start();

    }

    /**
     * 声音是否提升,音量
     *
     * @param isLoudly
     */
    public void setVolumeLoudly(boolean isLoudly) {
        // true resumes playback at volume 0.8; false only mutes it, and the player keeps running.
        if (isLoudly) {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setVolume(0.8f, 0.8f);
            mediaPlayer.start();
        } else {
            mediaPlayer.setVolume(0f, 0f);

        }
    }
    /**
     * Any status from 100 to 399 counts as reachable, so 200 or 304 give true while 404 or 500
     * give false. A malformed or null address, a failed connect or any other exception gives
     * false.
     */
    private Boolean  checkUrl(String address,int waitMilliSecond) {
        Boolean reachable;
        try {
            URL url = new URL(address);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(true);
            conn.setConnectTimeout(waitMilliSecond);
            conn.setReadTimeout(waitMilliSecond);
            try {
                conn.connect();
            } catch(Exception  e) {
                e.printStackTrace();
                return false;
            }
            int code = conn.getResponseCode();
            conn.disconnect();
            if (code >= 100 && code <400) {
                reachable = true;
            } else {
                reachable = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            reachable = false;
        }
        return  reachable;
    }
}
