// Stand-in for TopOn (AnyThink) SDK's NativeAd: one loaded native ad, rendered as a plain "广告" view with a close button.
package com.anythink.nativead.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;

import java.util.Map;

public class NativeAd {
    private final Context context;
    private final ATAdInfo info;
    private final Map<String, Object> localExtra;
    private ATNativeDislikeListener dislikeListener;
    private ATNativeAdView adView;

    public NativeAd(Context context, ATAdInfo info, Map<String, Object> localExtra) {
        this.context = context;
        this.info = info;
        this.localExtra = localExtra;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        dislikeListener = listener;
    }

    /** The stand-in's ads are all express (rendered by the SDK). */
    public boolean isNativeExpress() {
        return true;
    }

    /** Renders into the container at the height the app asked for in the local extra key_height. */
    public void renderAdContainer(ATNativeView container, View selfRenderView) {
        adView = new ATNativeAdView(context);
        adView.setBackgroundColor(Color.LTGRAY);
        TextView title = new TextView(context);
        title.setText("广告");
        title.setGravity(Gravity.CENTER);
        adView.addView(title, new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(context);
        close.setText("×");
        close.setPadding(24, 8, 24, 8);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dislikeListener != null) dislikeListener.onAdCloseButtonClick(adView, info);
            }
        });
        adView.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        Object h = localExtra == null ? null : localExtra.get("key_height");
        container.addView(adView, new FrameLayout.LayoutParams(-1, h instanceof Integer ? (Integer) h : -2));
    }

    /** Removes the rendered view and drops the listener. */
    public void destory() {
        if (adView != null && adView.getParent() != null) ((ViewGroup) adView.getParent()).removeView(adView);
        adView = null;
        dislikeListener = null;
    }

    /** A plain view has no playback to pause. */
    public void onPause() {
    }

    public void onResume() {
    }
}
