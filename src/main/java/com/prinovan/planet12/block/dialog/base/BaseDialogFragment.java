/*
 * Base for dialog fragments that share a transparent window, a translucent status bar and a size
 * given as a fraction of the screen. Callers or subclasses set dialogWidthWeight and
 * dialogHeightWeight, and onStart applies them through setWeight each time the dialog starts. It
 * also hides the soft keyboard, which dismiss runs before closing, and shows a guarded short
 * Toast.
 */
package com.prinovan.planet12.block.dialog.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * @content: 所有对话框Fragment的基类，统一样式
 */
public abstract class BaseDialogFragment extends DialogFragment {

    //弹框宽度占屏幕比例
    protected float dialogWidthWeight = -1;
    //弹框高度占屏幕比例
    protected float dialogHeightWeight = -1;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Asks for a translucent status bar on the dialog's window, for every subclass.
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Runs last, after the background and flags are set. Because onStart runs on every start,
        // weights changed through the setters take effect at the next start or on a direct
        // setWeight call.
        setWeight();
    }

    @SuppressLint("WrongConstant")
    public void setWeight() {
        //让对话框的高/宽设置具体比例
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // A negative weight, such as the default -1, means WRAP_CONTENT. Otherwise the size is the
        // screen size times the weight, truncated: for example, 1080 px times 0.8 gives 864 px.
        int dialogWidth = dialogWidthWeight < 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (dm.widthPixels * dialogWidthWeight);
        int dialogHeight = dialogHeightWeight < 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (dm.heightPixels * dialogHeightWeight);
        getDialog().getWindow().setLayout(dialogWidth, dialogHeight);//宽高可设置具体大小
    }

    public float getDialogWidth() {
        return -1;
    }

    /**
     * Takes effect only when setWeight next runs, normally in onStart.
     */
    public void setDialogWidth(float dialogWidthWeight) {
        this.dialogWidthWeight = dialogWidthWeight;
    }

    public float getDialogHeight() {
        return -1;
    }

    public void setDialogHeight(float dialogHeightWeight) {
        this.dialogHeightWeight = dialogHeightWeight;
    }

    /**
     * 关闭软键盘
     *
     * @param input 需要关闭软键盘的EditText
     */
    public void closeSoftInput(EditText input) {
        if (getContext() != null) {
            InputMethodManager inputManger = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Nothing is done when the input method manager reports that it is not active.
            if (inputManger.isActive()) {
                // With an EditText, its window token is used. With null, the focused view inside
                // the dialog supplies the token, and if nothing is focused the keyboard is left as
                // it is.
                if (input != null) {
                    inputManger.hideSoftInputFromWindow(input.getWindowToken(), 0);
                } else {
                    if (getDialog() != null && getDialog().getCurrentFocus() != null) {
                        inputManger.hideSoftInputFromWindow(getDialog().getCurrentFocus().getApplicationWindowToken(), 0);
                    }
                }
            }
        }
    }

    protected void showMessage(String message) {
        // Skipped without any message when the fragment is detached or the message is null or
        // empty.
        if (getActivity() != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before super.dismiss, while the dialog's focused view and its
        // window token still exist.
        closeSoftInput(null);
        super.dismiss();
    }
}
