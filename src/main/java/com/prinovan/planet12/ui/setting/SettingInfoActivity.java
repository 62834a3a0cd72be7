/*
 * Drives the settings screen for the signed-in user: it shows the profile cached as JSON under
 * USER_INFO, lets the user change avatar and nickname, toggles the PUSH_SETTING flag, and starts
 * logout. An avatar change runs as a chain of callbacks: head tap, an optional explanation dialog,
 * a storage-permission check (request code 201), the camera/gallery dialog, the inherited picker,
 * a file upload retried once, then a profile update whose URL is written back to USER_INFO. The
 * parsed profile in resp is shared by the display code and by doSaveSp, which mutates and
 * re-serializes it, and onResume reloads it so edits show when returning here.
 */
package com.prinovan.planet12.ui.setting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prinovan.planet12.R;
import com.prinovan.planet12.block.choosepic.activity.ChooseHeadPicActivity;
import com.prinovan.planet12.block.choosepic.listener.IChooseHeadPicListener;
import com.prinovan.planet12.block.dialog.GalleryCameraDialog;
import com.prinovan.planet12.block.dialog.ModifyNameDialog;
import com.prinovan.planet12.block.dialog.base.CommonDialogUtil;
import com.prinovan.planet12.block.listener.IGCameraListener;
import com.prinovan.planet12.block.listener.IHttpFailListener;
import com.prinovan.planet12.block.listener.IHttpListener;
import com.prinovan.planet12.block.listener.ISuccessListener;
import com.prinovan.planet12.block.login.LoginActivity;
import com.prinovan.planet12.mesh.bean.entity.LoginResp;
import com.prinovan.planet12.mesh.bean.entity.home.HContactItem;
import com.prinovan.planet12.mesh.bean.entity.item.PicResp;
import com.prinovan.planet12.mesh.bean.entity.item.VSetMemberReq;
import com.prinovan.planet12.mesh.bean.net.LoginHttp;
import com.prinovan.planet12.mesh.bean.net.MineHttp;
import com.prinovan.planet12.mesh.bean.net.UpImgHttp;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.util.base.ClickRepeatUtil;
import com.prinovan.planet12.util.base.GlideUtils;
import com.prinovan.planet12.util.base.JumpActivityUtil;
import com.prinovan.planet12.util.base.SPUtils;
import com.prinovan.planet12.util.base.StatusBarUtils;
import com.prinovan.planet12.util.base.VersionUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.suke.widget.SwitchButton;

import java.io.File;

public class SettingInfoActivity extends ChooseHeadPicActivity {
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.iv_second)
    ImageView ivSecond;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.ll_about_us)
    LinearLayout llAboutUs;
    @BindView(R.id.ll_version)
    LinearLayout llVersion;
    @BindView(R.id.ll_quit)
    LinearLayout llQuit;
    @BindView(R.id.ll_contact)
    LinearLayout llContact;
    @BindView(R.id.ll_logoff)
    LinearLayout llLogoff;
    @BindView(R.id.sb)
    SwitchButton sb;
    @BindView(R.id.tv_sb)
    TextView tvSb;

    /**
     * Nickname and avatar URL taken from the cached profile in initData; mName also seeds the
     * current value shown in the nickname dialog.
     */
    private String mName, mIcon;
    /**
     * Continuation to run once storage permission is known to be granted, either at once in
     * doHasPermission or later in onRequestPermissionsResult; it lives in a field because the
     * grant arrives in a separate callback.
     */
    private IHttpListener mAlbumListener;
    /**
     * Whether the camera/album explanation dialog was confirmed for this activity instance; reset
     * in initEvent, so in CHECK_MODE the dialog appears on each head tap until the user confirms
     * once.
     */
    private boolean isEnter;
    /**
     * File being uploaded; kept in a field so the retry in doUploadFileHttp sends the same file
     * without passing it again.
     */
    private File mFile;
    /**
     * Profile parsed from USER_INFO; stays null when nothing is cached, and doSaveSp only edits
     * its fields when it is non-null.
     */
    private LoginResp.UserinfoDTO resp;

    @Override
    protected int getContentResId() {
        return R.layout.activity_setting_info;
    }

    @Override
    protected void initEvent() {
        setBaseTitleContent("设置");
        initListener();
        isEnter = false;
        // Registers the picker callback during setup, before any head tap can start a selection.
        refreshChooseView();
    }

    @Override
    protected void showNoDarkWidowStatus() {
        StatusBarUtils.whiteBgBlackFont(this, true);
    }

    @Override
    public boolean showDarkWindowStatus() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the profile on every resume rather than once at setup, so values written by
        // doSaveSp or changed on other screens are shown when the user comes back.
        if (!isFinishing()) {
            initData();
        }
    }

    /**
     * Parses USER_INFO into resp and fills name, phone and avatar. An empty nickname leaves the
     * layout's existing text; a null or empty avatar falls back to the default mipmap, both drawn
     * as a circle. The version line is set even when no profile is cached, e.g. version 1.2.0
     * shows as V1.2.0.
     */
    private void initData() {
        String info = SPUtils.get(BaseApps.getInstance(), "USER_INFO");
        if (!isFinishing() && !TextUtils.isEmpty(info)) {
            resp = JSONObject.parseObject(
                    info,
                    LoginResp.UserinfoDTO.class);
            if (null != resp) {
                mName = resp.getNickname();
                mIcon = resp.getAvatar();
                if (!TextUtils.isEmpty(mName)) {
                    tvName.setText(mName);
                }
                tvTel.setText(resp.getMobile());
                if (null == mIcon || TextUtils.isEmpty(mIcon)) {
                    new GlideUtils().displayCircle(R.mipmap.pic_mr, iv);
                } else {
                    new GlideUtils().displayCircle(mIcon, iv);
                }
                ivSecond.setImageResource(R.mipmap.ic_s_s_second);
            }
        }
        tvVersion.setText(new StringBuilder().append("V").append(VersionUtil.getVersion(this)));
    }

    /**
     * Wires each clickable row to this activity's onClick and restores the
     * personalised-recommendation switch from PUSH_SETTING.
     */
    private void initListener() {
        rlHead.setOnClickListener(this);
        llName.setOnClickListener(this);
        llAboutUs.setOnClickListener(this);
        llVersion.setOnClickListener(this);
        llQuit.setOnClickListener(this);
        llContact.setOnClickListener(this);
        llLogoff.setOnClickListener(this);
        String check = SPUtils.get(SettingInfoActivity.this, "PUSH_SETTING");
        boolean isChecked = false;
        // Only the exact stored string "1" turns the switch on; a missing value or "0" leaves it
        // off.
        if (!TextUtils.isEmpty(check) && "1".equals(check)) {
            isChecked = true;
        }
        // The initial state is applied before the listener is attached, so restoring it neither
        // writes PUSH_SETTING back nor shows the toast.
        sb.setChecked(isChecked);
        tvSb.setText(isChecked ? "打开个性化推荐" : "关闭个性化推荐");
        // Each toggle persists "1" or "0" at once and updates the label; the notice toast appears
        // only when turning it off.
        sb.setOnCheckedChangeListener((view, isCheck) -> {
            SPUtils.put(SettingInfoActivity.this, "PUSH_SETTING",
                    isCheck ? "1" : "0");
            if (!isCheck) {
                showToast("我们将不再提供个性化服务及个性化推荐");
            }
            tvSb.setText(isCheck ? "打开个性化推荐" : "关闭个性化推荐");
        });
    }

    /**
     * Dispatches row taps. The head and name rows proceed only when isFinishing() is false and
     * ClickRepeatUtil.isFastClick() returns true; the version row calls the inherited
     * doUpdateInfo(true) directly.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_head:
                if (!isFinishing() && ClickRepeatUtil.isFastClick()) {
                    // In CHECK_MODE the first head tap shows an explanation dialog before any
                    // permission request; confirming sets isEnter so later taps go straight to the
                    // permission check, cancelling leaves it false. Outside CHECK_MODE the check
                    // runs at once.
                    if (SPUtils.getBoolean(BaseApps.getInstance(), "CHECK_MODE")) {
                        if (!isEnter) {
                            CommonDialogUtil.getInstance()
                                    .show(SettingInfoActivity.this,
                                            "当前操作需要访问您的相机和相册用于上传头像",
                                            "取消",
                                            "确认",
                                            new IHttpListener() {
                                                @Override
                                                public void onSuccess(String resp) {
                                                    isEnter = true;
                                                    doGoPermission();
                                                }

                                                @Override
                                                public void onError(String err) {
                                                    isEnter = false;
                                                }
                                            });
                        } else {
                            doGoPermission();
                        }
                    } else {
                        doGoPermission();
                    }
                }
                break;
            case R.id.ll_name:
                if (!isFinishing() && ClickRepeatUtil.isFastClick()) {
                    doShowModifyName();
                }
                break;
            case R.id.ll_about_us:
                if (!isFinishing()) {
                    JumpActivityUtil.startActivityNoFinish(SettingInfoActivity.this,
                            SettingAboutUsActivity.class);
                }
                break;
            case R.id.ll_version:
                doUpdateInfo(true);
                break;
            case R.id.ll_contact:
                if (!isFinishing()) {
                    JumpActivityUtil.startActivityNoFinish(SettingInfoActivity.this,
                            SettingContactActivity.class);
                }
                break;
            // The quit row and the logoff row each confirm through a dialog and then run the same
            // doLogout call.
            case R.id.ll_quit:
                CommonDialogUtil.getInstance()
                        .show(SettingInfoActivity.this,
                                "退出登录",
                                "取消",
                                "确认", new IHttpListener() {
                                    @Override
                                    public void onSuccess(String resp) {
                                        doLogout();
                                    }

                                    @Override
                                    public void onError(String err) {
                                    }
                                });
                break;
            case R.id.ll_logoff:
                CommonDialogUtil.getInstance()
                        .show(SettingInfoActivity.this,
                                "我们将在15个工作日注销",
                                "取消",
                                "确认", new IHttpListener() {
                                    @Override
                                    public void onSuccess(String resp) {
                                        doLogout();
                                    }

                                    @Override
                                    public void onError(String err) {
                                    }
                                });
                break;
        }
    }

    /**
     * Entry point of the avatar flow: when storage permission is available the camera/gallery
     * chooser opens; a failure callback does nothing here.
     */
    private void doGoPermission() {
        doHasPermission(new IHttpListener() {
            @Override
            public void onSuccess(String resp) {
                doShowGCameraDialog();
            }

            @Override
            public void onError(String err) {
            }
        });
    }

    /**
     * Registers the callback the inherited picker calls after a photo is chosen and confirmed;
     * only a result with a compressed path is uploaded, any other result is dropped without a
     * message.
     */
    private void refreshChooseView() {
        initPicOnline(0, 0, new IChooseHeadPicListener() {
            @Override
            public void onConfirm(LocalMedia media, int policyType) {
                if (null != media
                        && null != media.getCompressPath()) {
                    doUploadFileHttp(new File(
                            media.getCompressPath()));
                }
            }
        });
    }

    /**
     * 判断是否有权限
     */
    private void doHasPermission(IHttpListener listener) {
        // Stores the continuation first, because when permissions are missing the answer comes
        // back through onRequestPermissionsResult, which reads mAlbumListener. The immediate path
        // needs both read and write external storage granted.
        mAlbumListener = listener;
        boolean allPermission = ActivityCompat.checkSelfPermission(SettingInfoActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(SettingInfoActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        if (allPermission) {
            mAlbumListener.onSuccess("");
        } else {
            // Requests both permissions under request code 201, the code
            // onRequestPermissionsResult matches.
            ActivityCompat.requestPermissions(
                    SettingInfoActivity.this,
                    new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    },
                    201);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 201 is handled; the stored continuation runs when grantResults[0] is granted,
        // and nothing happens otherwise.
        if (201 == requestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (null != mAlbumListener) {
                    mAlbumListener.onSuccess("");
                }
            }
        }
    }

    /**
     * The progress dialog is shown once for both attempts; it is dismissed by a successful upload,
     * or by the second failure together with that error's toast.
     */
    private void doUploadFileHttp(File file) {
        mFile = file;
        showProgressDialog();
        // one retry before reporting the failure
        doUploadHttp(new IHttpFailListener() {
            @Override
            public void onFail(String err) {
                doUploadHttp(new IHttpFailListener() {
                    @Override
                    public void onFail(String errCode) {
                        dismissProgressDialog();
                        showToast(errCode);
                    }
                });
            }
        });
    }

    /**
     * Uploads mFile; on success it dismisses the progress dialog and hands the returned URL to
     * doSetUpicHttp, while a network error goes to the caller's listener so doUploadFileHttp can
     * decide whether to retry.
     */
    private void doUploadHttp(IHttpFailListener listener) {
        if (!isFinishing()) {
            com.prinovan.planet12.mesh.bean.net.UpImgHttp.getInstance()
                    .doUpdateFile(SettingInfoActivity.this,
                            mFile,
                            new IHttpListener() {
                                @Override
                                public void onSuccess(String resp) {
                                    dismissProgressDialog();
                                    // The response is parsed as PicResp; an empty URL counts as a
                                    // failed upload and ends the chain with a toast instead of
                                    // updating the profile.
                                    PicResp picResp = JSONObject.parseObject(resp, PicResp.class);
                                    if (TextUtils.isEmpty(picResp.getUrl())) {
                                        SettingInfoActivity.this.showToast("上传头像失败");
                                        return;
                                    }
                                    doSetUpicHttp(picResp.getUrl());
                                }

                                @Override
                                public void onError(String resp) {
                                    listener.onFail(resp);
                                }
                            });
        }
    }

    /**
     * Sends the uploaded URL as the new avatar through MineHttp.doSet; the image is shown and
     * cached only after the server accepts it.
     */
    private void doSetUpicHttp(String url) {
        if (!isFinishing()) {
            VSetMemberReq req = new VSetMemberReq();
            req.setAvatar(url);
            MineHttp.getInstance()
                    .doSet(SettingInfoActivity.this,
                            req,
                            new IHttpListener() {
                                @Override
                                public void onSuccess(String resp) {
                                    // Checks isFinishing() because the request may complete after
                                    // the user has left the screen.
                                    if (!SettingInfoActivity.this.isFinishing()) {
                                        showToast(resp);
                                        new GlideUtils().displayCircle(
                                                url,
                                                iv);
                                        // Mode 2 stores the URL as the avatar in the cached
                                        // profile.
                                        doSaveSp(url, 2);
                                    }
                                }

                                @Override
                                public void onError(String resp) {
                                    if (!SettingInfoActivity.this.isFinishing()) {
                                        showToast(resp);
                                    }
                                }
                            });
        }
    }

    /**
     * 显示修改昵称dialog
     */
    private void doShowModifyName() {
        // Builds the item the dialog takes as JSON: id -1, the label, and the current nickname as
        // its value.
        HContactItem item = new HContactItem();
        item.setId(-1);
        item.setName("昵称");
        item.setK_values(mName);
        new ModifyNameDialog(SettingInfoActivity.this,
                SettingInfoActivity.this,
                JSON.toJSONString(item),
                new ISuccessListener() {
                    @Override
                    public void onSuccess(String value) {
                        // Mode 1 stores the new nickname in the cached profile; only the local
                        // cache and the label are updated here.
                        doSaveSp(value, 1);
                        tvName.setText(value);
                    }
                }).show();
    }

    /**
     * Writes one changed field into resp and re-serializes the whole profile to USER_INFO. Mode 1
     * sets the nickname; any other mode sets the avatar and also sets IS_CHANGE_AVATAR. Both modes
     * store "1" under IS_CHANGE_ACCOUNT.
     */
    private void doSaveSp(String value, int mode) {
        if (null != resp) {
            if (1 == mode) {
                resp.setNickname(value);
            } else {
                SPUtils.putBoolean(BaseApps.getInstance(), "IS_CHANGE_AVATAR", true);
                resp.setAvatar(value);
            }
        }
        SPUtils.put(BaseApps.getInstance(), "IS_CHANGE_ACCOUNT", "1");
        SPUtils.put(BaseApps.getInstance(), "USER_INFO", JSON.toJSONString(resp));
    }

    /**
     * 显示相机&相册dialog
     */
    public void doShowGCameraDialog() {
        GalleryCameraDialog fragment = GalleryCameraDialog.newInstance("0");
        fragment.setListener(new IGCameraListener() {
            @Override
            public void onConfirm(int mode) {
                // The chosen mode goes to the inherited picker, whose result reaches the callback
                // registered in refreshChooseView.
                chooseCameraGalleryPicNeedConfirm(mode);
            }
        });
        fragment.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * 注销
     */
    private void doLogout() {
        if (!isFinishing()) {
            LoginHttp.getInstance()
                    .doLogout(SettingInfoActivity.this, new IHttpListener() {
                        @Override
                        public void onSuccess(String resp) {
                            // The local session is torn down only after the server confirms
                            // logout; on error the screen stays open and shows the message.
                            doDealLogout();
                        }

                        @Override
                        public void onError(String resp) {
                            showToast(resp);
                        }
                    });
        }
    }

    /**
     * 处理退出登录操作
     */
    private void doDealLogout() {
        // Sends the close-all broadcast first, then opens LoginActivity.
        doCloseIntent();
        JumpActivityUtil.startActivityFinish(SettingInfoActivity.this, LoginActivity.class);
    }

    /**
     * Broadcasts the close-all action with no extras; only the action string identifies it.
     */
    private void doCloseIntent() {
        Intent intent = new Intent();
        intent.setAction("com.prinovan.planet12activity.close.all");
        sendBroadcast(intent);
    }
}
