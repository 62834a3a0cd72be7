/*
 * Shows a consent dialog that cannot be cancelled by the user. It welcomes the user by the app
 * name, links to two agreement pages, and then hands the user's choice to the host. onCreateDialog
 * builds an AlertDialog around an inflated layout whose three text views are filled with coloured
 * span text. onStart later widens the window and makes it non-cancelable. The two embedded links
 * call BaseConstants.jumpAgreeDeal with different codes. The two buttons only forward their clicks
 * to an OnButtonClickListener that the host registers with setOnButtonClickListener, and the
 * dialog never dismisses itself on a button press.
 */
package com.prinovan.planet12.block.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.prinovan.planet12.R;
import com.prinovan.planet12.constants.BaseConstants;
import com.prinovan.planet12.ui.app.BaseApps;
import com.zrq.spanbuilder.Spans;

public class PrivacyDialog extends DialogFragment {

    private TextView tv;
    private TextView tvContent;
    private TextView tvEnd;
    private Button mBtnLeft;
    private Button mBtnRight;

    @Override
    public void onStart() {
        super.onStart();
        //让对话框的高匹配内容，宽度设置为屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        // Metrics are in pixels, so on a 1080 px wide display the window is laid out 1080 px wide.
        // The height argument is read back from the window's own attributes, so it stays as
        // already set.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels,
                getDialog().getWindow().getAttributes().height);//宽高可设置具体大小
        // Set on the dialog itself, this stops the back key from closing it. Since the buttons do
        // not dismiss either, closing is left to the registered listener.
        getDialog().setCancelable(false);
        // A ColorDrawable of 0 is fully transparent ARGB, so only the inflated layout's own
        // background shows instead of the default AlertDialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // DialogFragment shows whatever Dialog this returns, so the whole custom view is built
        // here.
        return initView();
    }

    private AlertDialog initView() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with a null parent because builder.setView attaches it to the dialog later.
        View view = inflater.inflate(R.layout.dialog_privacy_first, null);
        tv = view.findViewById(R.id.tv);
        tvEnd = view.findViewById(R.id.tv_end);
        tvContent = view.findViewById(R.id.tv_content);
        mBtnLeft = view.findViewById(R.id.btn_left);
        mBtnRight = view.findViewById(R.id.btn_right);
        tv.setText(Spans.builder()
                .text("欢迎您使用"+BaseApps.getInstance().getString(R.string.app_name)+"：")
                .color(Color.parseColor("#80838C"))
                .build());
        // Segments are appended in reading order: the grey lead-in, the orange 《隐私政策》 link, a grey
        // 和, the orange 《用户协议》 link, then the grey body text. Each click handler belongs to the
        // link text just before it.
        tvContent.setText(Spans.builder()
                .text("我们将通过")
                .color(Color.parseColor("#80838C"))
                .text("《隐私政策》")
                .color(Color.parseColor("#FF5F16"))
                .click(tvContent, new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // The 《隐私政策》 link passes code 2 to jumpAgreeDeal; the user-agreement link
                        // below passes 1.
                        BaseConstants.jumpAgreeDeal(getActivity(),2);
                    }
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // super applies the default link colour and underline to the paint, so the
                        // orange colour and the underline removal must come after it to take
                        // effect.
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#FF5F16"));
                        ds.setUnderlineText(false);    //去除链接的下划线
                    }
                })
                .text("和")
                .color(Color.parseColor("#80838C"))
                .text("《用户协议》")
                .color(Color.parseColor("#FF5F16"))
                .click(tvContent, new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        BaseConstants.jumpAgreeDeal(getActivity(),1);
                    }
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#FF5F16"));
                        ds.setUnderlineText(false);    //去除链接的下划线
                    }
                })
                .text("帮助您了解我们收集、使用、储存和共享个人新的情况，特别是我们所采集的个人信息类型与" +
                        "用途对应关系。此外，您还能了解您所享有的相关权利及实现途径，以及我们为保护好您的个人信息所采用的业界领先的安全技术。")
                .color(Color.parseColor("#80838C"))
                .build());
        tvEnd.setText(Spans.builder()
                .text("如您同意，请点击下方按钮开始接受我们的服务")
                .color(Color.parseColor("#80838C"))
                .build());
        // Both buttons delegate to the listener. With none registered, a click does nothing and
        // the dialog stays open.
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLeftButtonClick(v);
            }
        });
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRightButtonClick(v);
            }
        });
        builder.setView(view);
        return builder.create();
    }

    private void startActivityNoFinish(Class<?> toClass) {
        Intent intent=new Intent(getActivity(), toClass);
        getActivity().startActivity(intent);
    }

    /**
     * Null until setOnButtonClickListener is called, so the host should register a listener before
     * the user can press a button.
     */
    private OnButtonClickListener mOnButtonClickListener = null;

    public interface OnButtonClickListener{
        void onLeftButtonClick(View view);
        void onRightButtonClick(View view);
    }

    private void doLeftButtonClick(View view){
        if (mOnButtonClickListener != null){
            mOnButtonClickListener.onLeftButtonClick(view);
        }
    }

    private void doRightButtonClick(View view){
        if (mOnButtonClickListener != null){
            mOnButtonClickListener.onRightButtonClick(view);
        }
    }

    /**
     * Replaces any earlier listener; passing null makes both buttons inert again.
     */
    public void setOnButtonClickListener(OnButtonClickListener listener){
        mOnButtonClickListener = listener;
    }
}
