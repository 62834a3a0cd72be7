/*
 * Looks up six views of a RefreshLayoutFragment in its inflated root, writes them into the
 * fragment's fields, and nulls them again on unbind. The constructor must run after the layout
 * exists, and unbind may run only once.
 */
package com.prinovan.planet12.block.refreshlayout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinovan.planet12.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the @BindView fields of RefreshLayoutFragment; each id must resolve to the listed view class.
 */
public class RefreshLayoutFragment_ViewBinding implements Unbinder {
    /**
     * Kept only so that unbind can reach the fragment; unbind sets it to null, which marks the
     * binding as cleared.
     */
    private RefreshLayoutFragment target;

    public RefreshLayoutFragment_ViewBinding(RefreshLayoutFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another class, and the quoted
        // field name goes into that error.
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycleView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvNoData'", TextView.class);
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RefreshLayoutFragment target = this.target;
        // A second unbind fails here instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleView = null;
        target.mRefreshLayout = null;
        target.ivNoData = null;
        target.tvNoData = null;
        target.llContainer = null;
        target.llNoData = null;
    }
}
