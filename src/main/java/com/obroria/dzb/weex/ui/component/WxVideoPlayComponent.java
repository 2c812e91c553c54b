/*
 * Plays an mp4 or mp3 url in a NiceVideoPlayer hosted by a Weex component and reports the end to
 * the page through a finish event. The url prop starts playback at once for urls carrying the
 * dzbauto prefix. Other urls start only after a background reachability check, and an unreachable
 * url fires finish instead. The zduration prop arms a countdown on the player, and JS methods
 * restart, pause and release it. The inner controller ignores UI callbacks except play-state
 * changes, which start or stop the player's timer or fire finish.
 */
package com.obroria.dzb.weex.ui.component;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.luoxudong.app.threadpool.ThreadPoolHelp;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.obroria.dzb.weex.R;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerController;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 视频播放组件
 */
public class WxVideoPlayComponent extends WXComponent<NiceVideoPlayer> {

    /**
     * Created in initComponentHostView and shared by the prop setters, the JS methods and the
     * inner controller.
     */
    NiceVideoPlayer niceVideoPlayer;//视频播放器
    /**
     * Duration text from the page, parsed as a float number of seconds. It may arrive before or
     * after the url, so both setDuration and the delayed start read it.
     */
    private String mDuration;
    private String mUrl;

    public WxVideoPlayComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }

    @Override
    protected NiceVideoPlayer initComponentHostView(@NonNull Context context) {
        niceVideoPlayer = new NiceVideoPlayer(getContext());
        MyNiceVideoPlayerController myNiceVideoPlayerController = new MyNiceVideoPlayerController(context);
        myNiceVideoPlayerController.setImage(R.drawable.study_default_image);
        niceVideoPlayer.setController(new MyNiceVideoPlayerController(context));
        return niceVideoPlayer;
    }


    @Override
    public void onRenderFinish(int state) {
        super.onRenderFinish(state);
    }

    @WXComponentProp(name = "url")
    public void setUrl(String url) {
        mUrl = url;
        // Urls shorter than 5 characters are ignored. The extension is the text after the last
        // dot, or the whole url when there is no dot, and it must be exactly mp4, mp3 or MP3.
        if (mUrl != null && mUrl.length() >= 5) {
            final String extension = mUrl.substring(mUrl.lastIndexOf(".") + 1, mUrl.length());
            // For urls shorter than 7 characters the prefix is the whole url, so substring stays
            // in range.
            String prefix = mUrl.substring(0,Math.min(7, mUrl.length()));
            if (extension.equals("mp4") || extension.equals("mp3") || extension.equals("MP3")) {
                if("dzbauto".equals(prefix)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("type", extension);
                    niceVideoPlayer.setUp(mUrl.substring(7, mUrl.length()), map);
                    niceVideoPlayer.start();
                }
                else
                {
                    // Created on the thread that calls setUrl, so the runnables posted below run
                    // back on that thread rather than on the pool thread.
                    final Handler handler = new Handler();
                    ThreadPoolHelp.Builder.cached()
                            .builder()
                            .execute(new Runnable() {
                                @Override
                                public void run() {
                                    // The reachability probe does network I/O, so it runs on a
                                    // cached pool thread and waits up to 1000 ms each for connect
                                    // and for read.
                                    if (!checkUrl(mUrl, 1000)) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                fireEvent("finish");
                                            }
                                        });
                                    }  else {
                                        // A reachable url starts one second later. The countdown
                                        // is also set here, in case zduration arrived before the
                                        // player was set up.
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (extension.equals("mp4") || extension.equals("mp3") || extension.equals("MP3")) {
                                                    Map<String, String> map = new HashMap<>();
                                                    map.put("type", extension);
                                                    niceVideoPlayer.setUp(mUrl, map);
                                                    niceVideoPlayer.start();
                                                    if (niceVideoPlayer != null && mDuration != null && mDuration.length() > 0 && !"0".equals(mDuration))
                                                        niceVideoPlayer.getCountDownTime((long) ((Float.parseFloat(mDuration) + 1.5) * 1000));
                                                }
                                            }
                                        },1000L);}
                                }
                            });
                }
            }
        }

    }

    @WXComponentProp(name = "zduration")
    public void setDuration(String duration) {
        mDuration = duration;
        // The countdown adds 1.5 s and converts to milliseconds: zduration 10 gives (10 + 1.5) *
        // 1000 = 11500. An empty value or "0" sets no countdown.
        if (niceVideoPlayer != null && mDuration != null && mDuration.length() > 0 && !"0".equals(mDuration))
            niceVideoPlayer.getCountDownTime((long) ((Float.parseFloat(mDuration) + 1.5) * 1000));
    }

    @WXComponentProp(name = "maskImage")
    public void setMaskImage(String maskImage) {
        //遮盖图的网络路径
        if (niceVideoPlayer != null)
            niceVideoPlayer.setDefaultImage(maskImage);
    }

    @Override
    public void updateAttrs(WXComponent component) {
        super.updateAttrs(component);
    }

    @JSMethod
    public void playVideo() {
        if (niceVideoPlayer != null)
            niceVideoPlayer.restart();
    }

    @JSMethod
    public void pausePlay(){
        niceVideoPlayer.pause();
    }

    @JSMethod
    public void playRelease(){
        niceVideoPlayer.releasePlayer();
    }

    /**
     * Returns true only for a response code from 100 to 399, with redirects followed. Any failure
     * to open, connect or read the code yields false, as do a 404 or a timeout.
     */
    private Boolean checkUrl(String address, int waitMilliSecond) {
        Boolean reachable = false;
        try {
            URL url = new URL(address);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(true);
            conn.setConnectTimeout(waitMilliSecond);
            conn.setReadTimeout(waitMilliSecond);
            try {
                conn.connect();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            int code = conn.getResponseCode();
            conn.disconnect();
            if (code >= 100 && code < 400) {
                reachable = true;
            } else {
                reachable = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reachable;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Releases the player when Weex destroys the component, so playback does not outlive the
        // page.
        if (niceVideoPlayer != null) {
            niceVideoPlayer.releasePlayer();
        }
    }

    /**
     * 完成，错误情况下的控制器
     */

    public class MyNiceVideoPlayerController extends NiceVideoPlayerController {

        public MyNiceVideoPlayerController(Context context) {
            super(context);
        }

        /**
         * The base controller's UI callbacks are left empty, so this controller draws nothing and
         * reacts only to play-state changes.
         */
        @Override
        protected void reset() {

        }


        @Override
        protected void updateProgress() {

        }

        @Override
        protected void showChangePosition(long duration, int newPositionProgress) {

        }

        @Override
        protected void hideChangePosition() {

        }

        @Override
        protected void showChangeVolume(int newVolumeProgress) {

        }

        @Override
        protected void hideChangeVolume() {

        }

        @Override
        protected void showChangeBrightness(int newBrightnessProgress) {

        }

        @Override
        protected void hideChangeBrightness() {

        }

        @Override
        public void setImage(int resId) {

        }

        @Override
        public void setTitle(String title) {

        }

        @Override
        protected void onPlayStateChanged(int playState) {
            // State 3 starts the player's timer and state 5 stops it, when a timer exists. States
            // 7 and -1 both fire the same finish event that an unreachable url fires.
            switch (playState) {
                case 3:
                    if (niceVideoPlayer.timer != null)
                        niceVideoPlayer.timer.start();
                    break;
                case 5:
                    if (niceVideoPlayer.timer != null)
                        niceVideoPlayer.timer.stop();
                    break;
                case 7:
                    fireEvent("finish");
                    break;
                case -1:
                    fireEvent("finish");
                    break;

            }
        }

        @Override
        protected void onPlayModeChanged(int playMode) {

        }

        @Override
        public void setLenght(long length) {

        }

        @Override
        public ImageView imageView(){return null;}
    }
}
