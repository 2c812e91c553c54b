/*
 * Shows a frame animation in an ImageView as a Weex component. initComponentHostView loads the
 * drawable resource and casts it to AnimationDrawable, which holds only if that resource is an
 * animation list. It starts the animation at once, so it runs from the moment the view is created.
 * The second constructor only forwards the extra type to the base component.
 */
package com.obroria.dzb.weex.ui.component;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.obroria.dzb.weex.R;

/**
 * 播放中stage动画
 */
public class WxPlayingGifComponent extends WXComponent<ImageView> {

    public ImageView imageView;
    public WxPlayingGifComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }

    public WxPlayingGifComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent, int type) {
        super(instance, dom, parent, type);
    }
    @Override
    public ImageView initComponentHostView(@NonNull Context context) {
        imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.imager_playthree_animation);
        AnimationDrawable animationDrawable = (AnimationDrawable)imageView.getDrawable();
        animationDrawable.start();
        return imageView;
    }
}
