/*
 * Subclasses supply the layout and fill it in initContentViewComponents; the constructor calls
 * that hook before the view becomes the popup's content. popLayoutId names the panel whose top
 * edge is the line: a touch released above it closes the popup.
 */
package com.prinovan.planet12.block.h5.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Full-screen popup over a dimmed background; a touch above the pop layout closes it.
 */
public abstract class ChoiceItemPopWindow extends PopupWindow {

    protected View mMenuView;

    public ChoiceItemPopWindow(Activity context, int layoutResId, int popLayoutId) {
        super(context);
        mMenuView = context.getLayoutInflater().inflate(layoutResId, null);
        // Runs from this constructor, before the subclass constructor body and field initializers,
        // so the hook must not rely on subclass fields.
        initContentViewComponents(mMenuView);
        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // ARGB 0x80000000 is black at half opacity, which gives the dimmed backdrop.
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        mMenuView.setOnTouchListener((v, event) -> {
            // The panel's top is looked up on every touch, so the current layout position is what
            // counts.
            int top = mMenuView.findViewById(popLayoutId).getTop();
            if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < top) {
                dismiss();
            }
            // Returning true consumes every touch on the root view, including touches below the
            // line.
            return true;
        });
    }

    protected abstract void initContentViewComponents(View menuView);

    protected View.OnClickListener createCancelClickListener() {
        return v -> dismiss();
    }
}
