/*
 * Builds a dialog from dialog_compress_video and binds tvProgressText into it through ButterKnife.
 * The back key and taps outside cannot close it, so only a dismiss from code ends it.
 */
package com.prinovan.planet12.block.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinovan.planet12.R;
import com.prinovan.planet12.block.dialog.base.BaseDialogFragment;

/**
 * Progress box shown while a video is compressed; it cannot be cancelled.
 */
public class CompressVideoDialog extends BaseDialogFragment {
    @BindView(R.id.tv_local_progress)
    TextView tvProgressText;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_compress_video, null);
        ButterKnife.bind(this, dialogView);
        // Set on the fragment rather than on the AlertDialog, so the DialogFragment applies it to
        // the dialog it shows.
        setCancelable(false);
        return new AlertDialog.Builder(getActivity()).setView(dialogView).create();
    }
}
