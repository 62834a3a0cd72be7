/*
 * Builds a dialog pinned to the bottom of the screen that offers gallery, camera and video rows. A
 * tap dismisses the dialog and passes 1, 2 or 3 to the listener. The type travels in the fragment
 * arguments from newInstance, so it survives recreation. The listener is a plain field set by
 * setListener, so after the fragment is recreated it is null and the choice is dropped.
 */
package com.prinovan.planet12.block.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinovan.planet12.R;
import com.prinovan.planet12.block.dialog.base.BaseDialogFragment;
import com.prinovan.planet12.block.listener.IGCameraListener;

/**
 * Bottom sheet to pick the source of a picture: gallery (1), camera (2) or video (3).
 * type "0" offers pictures only and hides the video row.
 */
public class GalleryCameraDialog extends BaseDialogFragment {
    @BindView(R.id.ll_gallery)
    LinearLayout llGallery;
    @BindView(R.id.ll_camera)
    LinearLayout llCamera;
    @BindView(R.id.ll_video)
    LinearLayout llVideo;

    private String mType;
    private IGCameraListener mListener;

    /**
     * Stores the type in the arguments bundle, which onCreate reads back.
     */
    public static GalleryCameraDialog newInstance(String type) {
        GalleryCameraDialog dialog = new GalleryCameraDialog();
        Bundle args = new Bundle();
        args.putString("type", type);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments, so the fragment must be created through newInstance.
        mType = getArguments().getString("type");
    }

    public void setListener(IGCameraListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_gallery_camera, null);
        ButterKnife.bind(this, dialogView);
        // Only exactly "0" hides the video row; null or any other value shows it.
        llVideo.setVisibility("0".equals(mType) ? View.GONE : View.VISIBLE);
        llGallery.setOnClickListener(v -> doConfirm(1));
        llCamera.setOnClickListener(v -> doConfirm(2));
        llVideo.setOnClickListener(v -> doConfirm(3));
        builder.setView(dialogView);
        setDialogWidth(1f);
        Dialog dialog = builder.create();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // Gravity.BOTTOM moves the dialog window to the bottom edge of the screen.
        windowParams.gravity = Gravity.BOTTOM;
        window.setAttributes(windowParams);
        return dialog;
    }

    private void doConfirm(int type) {
        // The dialog closes before the listener runs.
        dismiss();
        if (mListener != null) {
            mListener.onConfirm(type);
        }
    }
}
