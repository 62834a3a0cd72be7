/*
 * Bottom pop-up offering recognise, save and cancel actions, built on ChoiceItemPopWindow with the
 * layout_h5_bottom layout. initContentViewComponents looks up the views and wires the clicks, and
 * the constructor then shows or hides the save row and stores the listener. Recognise and save
 * each call the matching IH5Listener method, if one is set, and then dismiss the window.
 */
package com.prinovan.planet12.block.h5.widget;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.prinovan.planet12.R;
import com.prinovan.planet12.block.h5.listener.IH5Listener;

public class MoreChoicePopWindow extends ChoiceItemPopWindow {

    private LinearLayout llPopRecognise;
    private LinearLayout llPopSave;
    private Button btnBottomSave;
    private Button btnCancel;
    private Button btnBottomRecognise;
    private IH5Listener mListener;

    public MoreChoicePopWindow(Activity context, boolean isSave, IH5Listener listener) {
        super(context, R.layout.layout_h5_bottom, R.id.common_web_activity_more_choice_dialog_pop_layout);
        setInputMethodMode(INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // llPopSave is assigned only in initContentViewComponents, so this line relies on the
        // super constructor having already run that hook. When isSave is false the row is GONE,
        // taking no layout space and leaving its button untappable.
        llPopSave.setVisibility(isSave ? View.VISIBLE : View.GONE);
        this.mListener = listener;
    }

    @Override
    protected void initContentViewComponents(View mMenuView) {
        llPopRecognise = mMenuView.findViewById(R.id.ll_bottom_recognise);
        llPopSave = mMenuView.findViewById(R.id.ll_bottom_save);

        btnCancel = mMenuView.findViewById(R.id.btn_cancel);
        btnBottomRecognise = mMenuView.findViewById(R.id.btn_bottom_recognise);
        btnBottomSave = mMenuView.findViewById(R.id.btn_bottom_save);

        //取消按钮
        btnCancel.setOnClickListener(createCancelClickListener());
        //识别
        btnBottomRecognise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener is allowed; the window still dismisses.
                if (mListener != null) {
                    mListener.onRecognise();
                }
                dismiss();
            }
        });
        //保存
        btnBottomSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onSave();
                }
                dismiss();
            }
        });
    }
}
