/*
 * Abstract base for refreshable tab fragments that adds a public context field, a log tag set to
 * the runtime class's simple name, and two helpers for reaching or checking a MainActivity host.
 */
package com.prinovan.planet12.ui.enter.base.listener;

import android.content.Context;

import com.prinovan.planet12.MainActivity;
import com.prinovan.planet12.block.refreshlayout.RefreshLayoutFragment;
import com.prinovan.planet12.constants.BaseConstants;

public abstract class BaseChatTabFragment extends RefreshLayoutFragment {
    public Context context;
    protected final String TAG = getClass().getSimpleName();

    public MainActivity attachActivity() {
        return BaseConstants.contextToActivity(this);
    }


    public boolean isMainSActivity() {
        return getActivity() instanceof MainActivity;
    }

}
