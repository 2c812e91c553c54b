/*
 * Weex component whose host is an ImageView showing a frame animation for playback or recording
 * state, switched by the isRecord and isplaying properties.
 */
package com.obroria.dzb.weex.ui.widget.component;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.obroria.dzb.weex.R;

/**
 * 播放/录音状态的帧动画组件
 */

public class WXFrequencyComponent extends WXComponent<ImageView> {

    /**
     * Created in initComponentHostView; both property setters dereference it, so they depend on
     * the host view being built first.
     */
    private ImageView imageView;

    public WXFrequencyComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }

    @Override
    protected ImageView initComponentHostView(@NonNull Context context) {
        imageView = new ImageView(context);
        return imageView;
    }

    @WXComponentProp(name = "isRecord")
    public void setRecord(boolean isRecord) {
        if (!isRecord) {
            imageView.setImageResource(R.drawable.imager_playone_animation);
        } else {
            imageView.setImageResource(R.drawable.imager_playtwo_animation);
        }
        // The cast needs the resource just set to be a frame-animation drawable; any other
        // drawable type would throw ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
    }

    @WXComponentProp(name = "isplaying")
    public void setPlaying(boolean isPlaying) {
        if (isPlaying) {
            imageView.setImageResource(R.drawable.imager_playone_animation);
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
            animationDrawable.start();
        } else {
            // When playback stops, a static icon replaces the animation drawable, so no animation
            // keeps running.
            imageView.setImageResource(R.mipmap.play_icon_2);
        }
    }
}
