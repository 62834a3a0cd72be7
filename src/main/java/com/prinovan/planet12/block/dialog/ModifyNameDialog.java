/*
 * Lets the user edit one contact field, described by a JSON HContactItem, and sends the new value
 * to the server. initView parses the JSON, titles the dialog with the field's name, and either
 * prefills the input or shows a hint. A confirm tap must pass a repeat-click guard and a non-empty
 * check before doModify builds a VSetMemberReq. On success the listener receives the entered text
 * and the dialog closes; on error only a toast is shown.
 */
package com.prinovan.planet12.block.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.prinovan.planet12.R;
import com.prinovan.planet12.block.listener.IHttpListener;
import com.prinovan.planet12.block.listener.ISuccessListener;
import com.prinovan.planet12.mesh.bean.entity.home.HContactItem;
import com.prinovan.planet12.mesh.bean.entity.item.VSetMemberReq;
import com.prinovan.planet12.mesh.bean.net.MineHttp;
import com.prinovan.planet12.util.base.ClickRepeatUtil;
import com.prinovan.planet12.util.base.ToastUtils;

public class ModifyNameDialog extends Dialog implements View.OnClickListener {
    /**
     * mMsg holds the item JSON. mName holds the trimmed input captured by isLegal, which is later
     * sent in the request and passed to the listener.
     */
    private String mMsg,mName;
    private ISuccessListener mListener;
    private TextView tv,tv1,tv2;
    private Activity activity;
    private EditText et;
    private HContactItem item;

    public ModifyNameDialog(Context context, Activity activity,String msg, ISuccessListener listener) {
        super(context);
        this.activity = activity;
        this.mMsg = msg;
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_modify_name);
        initView();
    }

    private void initView() {
        tv = findViewById(R.id.tv);
        tv1 = findViewById(R.id.tv_1);
        tv2 = findViewById(R.id.tv_2);
        et = findViewById(R.id.et);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        tv.setOnClickListener(this);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        doJudge();
    }

    private void doJudge(){
        // When mMsg is empty, item stays null, so isLegal returns false and confirm never sends a
        // request.
        if(!TextUtils.isEmpty(mMsg)){
            item = JSONObject.parseObject(mMsg, HContactItem.class);
            tv.setText("设置/修改"+item.getName());
            if(!TextUtils.isEmpty(item.getK_values())){
                et.setText(item.getK_values());
            }else {
                et.setHint("请输入"+item.getName());
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_1:
               dismiss();
                break;

            case R.id.tv_2:
                // The request is built only when ClickRepeatUtil.isFastClick returns true and the
                // input passes isLegal.
                if(ClickRepeatUtil.isFastClick()){
                   if(isLegal()){
                       doModify();
                   }
                }
                break;

        }
    }

    private boolean isLegal(){
        if(item != null){
            // Because the input is trimmed, text of only spaces counts as empty: "  " becomes ""
            // and triggers the prompt toast.
            mName = et.getText().toString().trim();
            if(!TextUtils.isEmpty(mName)){
                return true;
            }else {
                // The toast is shown only while the activity is alive, and the result is false
                // either way.
                if(activity != null && !activity.isFinishing()){
                    ToastUtils.show(activity,"请输入"+item.getName());
                    return false;
                }else {
                    return false;
                }
            }
        }else {
            return false;
        }
    }

    private void doModify(){
        if(activity != null && !activity.isFinishing()){
            VSetMemberReq req = new VSetMemberReq();
            // The item id picks the request field: 2 sets wechat, 4 sets qq and -1 sets nickname.
            // Any other id sends a request with none of these set.
            if(2 == item.getId()){
                req.setWechat(mName);
            }else if(4 == item.getId()){
                req.setQq(mName);
            }else if(-1 == item.getId()){
                req.setNickname(mName);
            }

            MineHttp.getInstance().doSet(activity, req, new IHttpListener() {
                @Override
                public void onSuccess(String msg) {
                    // The server message is shown first, then the listener receives the new name,
                    // and then the dialog is dismissed. All of this is skipped if the activity has
                    // finished in the meantime.
                    if(activity != null && !activity.isFinishing()){
                        ToastUtils.show(activity,msg);
                            if(mListener != null){
                                mListener.onSuccess(mName);
                        }
                        dismiss();
                    }
                }

                @Override
                public void onError(String msg) {
                    // On failure the dialog stays open with the input intact, so the user can try
                    // again.
                    if(activity != null && !activity.isFinishing()){
                        ToastUtils.show(activity,msg);
                    }
                }
            });
        }
    }

}
