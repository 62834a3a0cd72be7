/*
 * Binds twelve views from a source view onto fields of HomeFragment in the constructor, using one
 * typed lookup per resource id. The unbind method gives the fragment's fields back as null and
 * drops the link to the fragment. Binding happens once at construction, and unbinding can happen
 * only once, because a second call finds no target and throws.
 */
package com.prinovan.planet12.ui.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinovan.planet12.R;
import com.prinovan.planet12.util.footbehavior.FooterLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    /**
     * Each lookup searches source for the id and casts the view to the given class. The quoted
     * field name goes into the error raised when the id is absent or its view has another type, so
     * a layout lacking any of these ids fails here.
     */
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        target.mFabToolbar = Utils.findRequiredViewAsType(source, R.id.fabtoolbar, "field 'mFabToolbar'", FooterLayout.class);
        target.llfabtoolbar = Utils.findRequiredViewAsType(source, R.id.ll_fabtoolbar, "field 'llfabtoolbar'", LinearLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.mFab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'mFab'", ImageView.class);
        target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
        target.rvH5 = Utils.findRequiredViewAsType(source, R.id.rv_h5, "field 'rvH5'", RecyclerView.class);
        target.llH5 = Utils.findRequiredViewAsType(source, R.id.ll_h5, "field 'llH5'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rvNormal = Utils.findRequiredViewAsType(source, R.id.rv_c_normal, "field 'rvNormal'", RecyclerView.class);
        target.tvReload = Utils.findRequiredViewAsType(source, R.id.tv_reload, "field 'tvReload'", TextView.class);
        target.tvErrorTitle = Utils.findRequiredViewAsType(source, R.id.tv_error_title, "field 'tvErrorTitle'", TextView.class);
        target.llNetworkError = Utils.findRequiredViewAsType(source, R.id.ll_network_error, "field 'llNetworkError'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and this.target is cleared before the fields are
        // touched. A repeated call therefore sees null and throws instead of clearing fields
        // twice.
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field stops the fragment from holding views after unbinding.
        target.mFabToolbar = null;
        target.llfabtoolbar = null;
        target.rv = null;
        target.mFab = null;
        target.ivTop = null;
        target.rvH5 = null;
        target.llH5 = null;
        target.refreshLayout = null;
        target.rvNormal = null;
        target.tvReload = null;
        target.tvErrorTitle = null;
        target.llNetworkError = null;
    }
}
