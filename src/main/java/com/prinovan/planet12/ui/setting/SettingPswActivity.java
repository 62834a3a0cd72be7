/*
 * Lets the user set a login password for the phone number stored under TEL. Two masked fields
 * capped at 16 characters are checked by isLegal when the submit text is tapped, and only then
 * does doHttp send both values through MineHttp.setPassword, closing the screen on success.
 */
package com.prinovan.planet12.ui.setting;

import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.prinovan.planet12.R;
import com.prinovan.planet12.block.listener.IHttpListener;
import com.prinovan.planet12.mesh.bean.net.MineHttp;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.ui.enter.base.BaseActivity;
import com.prinovan.planet12.util.base.SPUtils;

public class SettingPswActivity extends BaseActivity {
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.et_1)
    EditText et1;
    @BindView(R.id.tv_1)
    TextView tv1;

    @Override
    protected int getContentResId() {
        return R.layout.activity_set_psw;
    }

    @Override
    protected void initEvent() {
        setBaseTitleContent("设置密码");
        initListener();
    }

    private void initListener() {
        tv.setText(new StringBuilder().append("当前手机号设置密码，下次登录可使用密码登录\n当前手机号：").append(SPUtils.get(BaseApps.getInstance(), "TEL")));
        tv1.setOnClickListener(this);
        // Masks input and caps it at 16 characters while typing; isLegal still checks the 6-16
        // range on the trimmed text.
        et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        et1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        et1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_1:
                // Submission goes through validation first; a failed check shows its own toast and
                // sends nothing.
                if (isLegal()) {
                    doHttp();
                }
                break;
        }
    }

    /**
     * 判断合法性
     */
    private boolean isLegal() {
        // Checks run in order and stop at the first failure, each with its own toast: empty first
        // field, length outside 6-16, empty second field, mismatch. Both values are trimmed, so "
        // abc12 " counts as 5 characters and fails the length check.
        String password1 = et.getText().toString().trim();
        String password2 = et1.getText().toString().trim();
        if (TextUtils.isEmpty(password1)) {
            showToast("请输入密码");
            return false;
        }
        if (!TextUtils.isEmpty(password1) && (password1.length() < 6 || password1.length() > 16)) {
            showToast("请输入6-16位密码");
            return false;
        }
        if (TextUtils.isEmpty(password2)) {
            showToast("请再次输入密码");
            return false;
        }
        if (!TextUtils.isEmpty(password2) && !password1
                .equals(password2)) {
            showToast("两次输入的密码不一致");
            return false;
        }
        return true;
    }

    private void doHttp() {
        showProgressDialog("提交中");
        // Reads and trims the fields again the same way isLegal does, so the values sent match the
        // ones validated.
        String password1 = et.getText().toString().trim();
        String password2 = et1.getText().toString().trim();
        if (!isFinishing()) {
            MineHttp.getInstance()
                    .setPassword(SettingPswActivity.this, password1, password2, new IHttpListener() {
                        @Override
                        public void onSuccess(String resp) {
                            dismissProgressDialog();
                            // On success the screen finishes and shows the server's message; on
                            // error it stays open so the user can try again.
                            finish();
                            showToast(resp);
                        }

                        @Override
                        public void onError(String resp) {
                            dismissProgressDialog();
                            showToast(resp);
                        }
                    });
        }
    }
}
