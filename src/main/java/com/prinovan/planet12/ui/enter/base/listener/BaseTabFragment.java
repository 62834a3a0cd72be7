/*
 * Abstract BaseFragment base that adds a public context field and a log tag named after the
 * runtime class.
 */
package com.prinovan.planet12.ui.enter.base.listener;

import android.content.Context;

import com.prinovan.planet12.ui.enter.base.BaseFragment;

public abstract class BaseTabFragment extends BaseFragment {
    public Context context;
    protected final String TAG = getClass().getSimpleName();

}
