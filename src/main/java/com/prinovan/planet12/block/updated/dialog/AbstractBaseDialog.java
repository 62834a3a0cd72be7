package com.prinovan.planet12.block.updated.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;

/**
 * Dialog on the layout of getLayout(); renderContent() binds its views when the dialog is first shown.
 */
public abstract class AbstractBaseDialog extends Dialog {

    public AbstractBaseDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayout());
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        renderContent();
    }

    public abstract int getLayout();

    public abstract void renderContent();

    /**
     * cancelable: the back key closes it; outside: a touch outside closes it.
     */
    public void settingDialogCancelAndOutside(boolean cancelable, boolean outside) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(outside);
    }
}
