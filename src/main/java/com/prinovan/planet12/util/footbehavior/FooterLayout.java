package com.prinovan.planet12.util.footbehavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Bottom publish bar paired with a floating button: the bar slides out to leave the button, and
 * expands back in place of it.
 */
public class FooterLayout extends FrameLayout {

    private static final int DURATION = 300;
    private View mFab;

    public FooterLayout(Context context) {
        super(context);
    }

    public FooterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFab(View fab) {
        mFab = fab;
    }

    /**
     * Slides the bar down out of sight, then hides it.
     */
    public void slideOutFab() {
        animate().cancel();
        animate().translationY(getHeight()).setDuration(DURATION).withEndAction(() -> setVisibility(GONE));
    }

    /**
     * Shows the bar in place of the button, growing from the button's width.
     */
    public void expandFab() {
        animate().cancel();
        if (mFab != null) {
            mFab.setVisibility(GONE);
            if (getWidth() > 0) setScaleX((float) mFab.getWidth() / getWidth());
        }
        setVisibility(VISIBLE);
        animate().scaleX(1f).setDuration(DURATION);
    }

    /**
     * Slides the bar back up into place.
     */
    public void slideInFab() {
        setVisibility(VISIBLE);
        animate().translationY(0).setDuration(DURATION);
    }
}
