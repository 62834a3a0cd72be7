/*
 * Click interface whose default onClick passes each click straight to onSingleClick.
 */
package com.prinovan.planet12.ui.enter.base.listener;

import android.view.View;

public interface IOnSingleClickListener extends View.OnClickListener {

    @Override
    default void onClick(View v) {
        onSingleClick(v);
    }


    void onSingleClick(View v);

}
