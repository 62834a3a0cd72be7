/*
 * Wires nine views of HDFeedbackActivity's layout, including the editable input et, into its
 * fields and clears them on unbind. The parent binding is built before these lookups and unbound
 * after they are cleared. Each lookup throws if the id is missing or its view is of a different
 * class.
 */
package com.prinovan.planet12.ui.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.prinovan.planet12.R;
import com.prinovan.planet12.ui.enter.base.SuperActivity_ViewBinding;

/**
 * Binds the @BindView fields of HDFeedbackActivity; each id must resolve to the listed view class.
 */
public class HDFeedbackActivity_ViewBinding extends SuperActivity_ViewBinding {
    private HDFeedbackActivity target;

    /**
     * Searches the whole decor view, so setContentView must have run before this.
     */
    public HDFeedbackActivity_ViewBinding(HDFeedbackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HDFeedbackActivity_ViewBinding(HDFeedbackActivity target, View source) {
        super(target, source);

        // Kept so unbind can reach the fields and detect a second call.
        this.target = target;

        target.rvGroup = Utils.findRequiredViewAsType(source, R.id.rv_group, "field 'rvGroup'", RecyclerView.class);
        target.tvSub = Utils.findRequiredViewAsType(source, R.id.tv_sub, "field 'tvSub'", TextView.class);
        // et must be an EditText in the layout; a plain TextView there makes this throw.
        target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
        target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv4'", TextView.class);
        target.tv10 = Utils.findRequiredViewAsType(source, R.id.tv_10, "field 'tv10'", TextView.class);
    }

    @Override
    public void unbind() {
        HDFeedbackActivity target = this.target;
        // Throws on a repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvGroup = null;
        target.tvSub = null;
        target.et = null;
        target.iv = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.tv4 = null;
        target.tv10 = null;

        // Parent fields are released last, mirroring construction order.
        super.unbind();
    }
}
