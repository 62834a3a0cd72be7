/*
 * Binds the list, video icon and H5 row of TaskFragment from its layout and nulls them on unbind;
 * a missing id or wrong view class makes construction throw.
 */
package com.prinovan.planet12.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinovan.planet12.R;

/**
 * Binds the @BindView fields of TaskFragment; each id must resolve to the listed view class.
 */
public class TaskFragment_ViewBinding implements Unbinder {
    private TaskFragment target;

    /**
     * Ids are looked up under source, the fragment's inflated view.
     */
    public TaskFragment_ViewBinding(TaskFragment target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
        target.llH5 = Utils.findRequiredViewAsType(source, R.id.ll_h5, "field 'llH5'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TaskFragment target = this.target;
        // A second unbind throws, because target was nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.ivVideo = null;
        target.llH5 = null;
    }
}
