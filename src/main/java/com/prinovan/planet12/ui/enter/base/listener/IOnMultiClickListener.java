/*
 * Adapts View.OnClickListener by passing every click, unfiltered, to the abstract onMultiClick.
 */
package com.prinovan.planet12.ui.enter.base.listener;

import android.view.View;

public abstract class IOnMultiClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        onMultiClick(v);
    }

    public abstract void onMultiClick(View view);
}
