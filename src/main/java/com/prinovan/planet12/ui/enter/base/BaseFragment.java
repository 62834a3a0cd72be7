/*
 * Gives the tab fragments one creation path: inflate the layout they name, bind its views, set
 * them up, then load data. Subclasses supply the three hooks and handle clicks by overriding
 * onClick.
 */
package com.prinovan.planet12.ui.enter.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.prinovan.planet12.util.base.ToastUtils;

/**
 * Base of the tab fragments: inflates getContentResId(), binds it, then runs initView and initData.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(getContentResId(), container, false);
        // initView uses the bound fields, so binding comes first.
        ButterKnife.bind(this, view);
        initView(view);
        // Runs during view creation, so data loading starts again each time the view is recreated.
        initData(getActivity());
        return view;
    }

    protected abstract int getContentResId();

    protected abstract void initView(View view);

    protected abstract void initData(Context context);

    public void showToast(Activity activity, String szStr) {
        // Null or empty text shows no toast.
        if (TextUtils.isEmpty(szStr)) return;
        ToastUtils.show(activity, szStr);
    }

    @Override
    public void onClick(View v) {

    }
}
