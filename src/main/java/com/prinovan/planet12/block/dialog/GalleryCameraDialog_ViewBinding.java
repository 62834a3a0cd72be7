/*
 * ButterKnife binding that looks up the gallery, camera and video LinearLayouts in the source view
 * and stores them in the dialog's fields, failing if any of those ids is missing. unbind nulls the
 * three fields and the target reference, so a second call throws IllegalStateException.
 */
package com.prinovan.planet12.block.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinovan.planet12.R;

public class GalleryCameraDialog_ViewBinding implements Unbinder {
    private GalleryCameraDialog target;

    public GalleryCameraDialog_ViewBinding(GalleryCameraDialog target, View source) {
        this.target = target;

        target.llGallery = Utils.findRequiredViewAsType(source, R.id.ll_gallery, "field 'llGallery'", LinearLayout.class);
        target.llCamera = Utils.findRequiredViewAsType(source, R.id.ll_camera, "field 'llCamera'", LinearLayout.class);
        target.llVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GalleryCameraDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llGallery = null;
        target.llCamera = null;
        target.llVideo = null;
    }
}
