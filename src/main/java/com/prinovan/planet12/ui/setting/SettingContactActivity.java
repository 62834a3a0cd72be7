/*
 * Shows the signed-in user's contact entries and lets the user edit or upload each one. Every
 * resume fetches "my info"; refreshView stores the reply in mResp, lists all chat entries in the
 * vertical list, and copies the entries with is_set equal to 1 into mList1 for the grid. Tapping a
 * row opens a text-edit dialog or a QR-upload dialog. An upload goes through an optional
 * check-mode notice, a storage permission check, a gallery/camera choice and the picker callback,
 * then doUploadFileHttp, which hands the returned URL to the waiting dialog. Each dialog's success
 * callback calls onResume to reload the data.
 */
package com.prinovan.planet12.ui.setting;

import android.Manifest;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovan.planet12.R;
import com.prinovan.planet12.block.choosepic.activity.ChoosePicBaseActivity;
import com.prinovan.planet12.block.choosepic.listener.IChooseHeadPicListener;
import com.prinovan.planet12.block.dialog.GalleryCameraDialog;
import com.prinovan.planet12.block.dialog.ModifyNameDialog;
import com.prinovan.planet12.block.dialog.base.CommonDialogUtil;
import com.prinovan.planet12.block.listener.IGCameraListener;
import com.prinovan.planet12.block.listener.IHttpFailListener;
import com.prinovan.planet12.block.listener.IHttpListener;
import com.prinovan.planet12.block.listener.IHttpSuccessListener;
import com.prinovan.planet12.block.listener.ISuccessListener;
import com.prinovan.planet12.block.listener.IUploadCodeListener;
import com.prinovan.planet12.block.listener.IUploadSuccess;
import com.prinovan.planet12.mesh.bean.entity.LoginResp;
import com.prinovan.planet12.mesh.bean.entity.home.HContactItem;
import com.prinovan.planet12.mesh.bean.entity.item.PicResp;
import com.prinovan.planet12.mesh.bean.net.LoginHttp;
import com.prinovan.planet12.mesh.bean.net.UpImgHttp;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.ui.dialog.ModifyCodeBottomDialog;
import com.prinovan.planet12.ui.dialog.SetOpenContactBottomDialog;
import com.prinovan.planet12.util.base.ClickRepeatUtil;
import com.prinovan.planet12.util.base.GlideUtils;
import com.prinovan.planet12.util.base.SPUtils;
import com.prinovan.planet12.util.base.StatusBarUtils;
import com.prinovan.planet12.util.base.lg;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Relies on ChoosePicBaseActivity for the image picker; the callback registered in
 * refreshChooseView receives the picked media.
 */
public class SettingContactActivity extends ChoosePicBaseActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rv_1)
    RecyclerView rv1;
    /**
     * Starts on the empty mList, but refreshView replaces its data with the reply's chat_list
     * through setNewData.
     */
    private BaseQuickAdapter<HContactItem,BaseViewHolder> adapter;
    private List<HContactItem> mList = new ArrayList<>();
    /**
     * Cleared and refilled in place, so adapter1, which holds this same list, only needs
     * notifyDataSetChanged; the grid's span lookup also reads it directly.
     */
    private List<HContactItem> mList1 = new ArrayList<>();
    private BaseQuickAdapter<HContactItem,BaseViewHolder> adapter1;

    /**
     * refreshView uses both adapters, so initRv and initRv1 must run before the first info reply
     * arrives; isEnter starts false so check mode shows its notice again.
     */
    @Override
    protected void initEvent() {
        setBaseTitleContent("设置联系方式");
        initRv();
        initRv1();
        initListener();
        refreshChooseView();
        isEnter = false;
    }

    @Override
    public boolean showDarkWindowStatus() {
        return false;
    }

    @Override
    protected void showNoDarkWidowStatus() {
        StatusBarUtils.whiteBgBlackFont(this, true);
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_setting_contact;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen; the dialog callbacks call onResume directly to reuse
        // this reload.
        doRefreshMineInfo();
    }

    private void initListener() {
        // This ll is the activity-level field bound at the end of the class, not the per-row ll
        // inside convert.
        ll.setOnClickListener(v -> doSetOpenContactDialog());
    }

    private void doSetOpenContactDialog() {
        // Does nothing until an info reply with its userinfo has filled mResp.
        if (null != mResp && null != mResp.getUserinfo()) {
            lg.d(TAG,"ITEM mResp= "+ JSON.toJSONString(mResp.getUserinfo().getChat_list()));
            SetOpenContactBottomDialog dialog = SetOpenContactBottomDialog.newInstance(JSONObject.toJSONString(mResp));
            dialog.setCancelable(true);
            dialog.show(getSupportFragmentManager(), "dialog");
            dialog.setListener(new IHttpSuccessListener() {
                @Override
                public void onHttpSuccess() {
                    // The open-contact settings changed on the server, so reload to show them.
                    onResume();
                }
            });
        }
    }

    /**
     * The progress dialog is dismissed on both paths; any exception from refreshView is swallowed,
     * so a malformed reply leaves the lists as they were.
     */
    private void doRefreshMineInfo() {
        showProgressDialog();
        LoginHttp.getInstance().doMyInfo(this, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                try{
                    dismissProgressDialog();
                    refreshView(msg);
                }catch (Exception e){

                }
            }

            @Override
            public void onError(String msg) {
                dismissProgressDialog();
                showToast(msg);
            }
        });
    }

    private LoginResp mResp;
    /**
     * mResp is replaced even when userinfo is null, which keeps doSetOpenContactDialog inert until
     * a complete reply arrives. Example: chat_list with is_set values 1, 0, 1 leaves mList1 with
     * the first and third entries.
     */
    private void refreshView(String msg) {
        try{
            if (!TextUtils.isEmpty(msg)) {
                LoginResp resp = JSONObject.parseObject(msg, LoginResp.class);
                mResp = resp;
                if (null != resp && null != resp.getUserinfo()) {
                    adapter.setNewData(mResp.getUserinfo().getChat_list());
                    List<HContactItem> mChatList = mResp.getUserinfo().getChat_list();
                    mList1.clear();
                    for(int i=0;i<mChatList.size();i++){
                        if(1==mChatList.get(i).getIs_set()){
                            mList1.add(mChatList.get(i));
                        }
                    }
                    adapter1.notifyDataSetChanged();
                }
            }
        }catch (Exception e){
        }
    }

    private void initRv() {
        rv.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), RecyclerView.VERTICAL, false));
        adapter = new BaseQuickAdapter<HContactItem, BaseViewHolder>(R.layout.item_setting_contact,
                mList) {
            @Override
            protected void convert(BaseViewHolder helper, final HContactItem item) {
                RelativeLayout rl = helper.getView(R.id.rl);
                LinearLayout ll = helper.getView(R.id.ll);
                ImageView iv = helper.getView(R.id.iv);
                TextView tv = helper.getView(R.id.tv);
                TextView tvUpload = helper.getView(R.id.tv_1);

                if (TextUtils.isEmpty(item.getIcon())) {
                    iv.setImageResource(R.mipmap.a_default_circle);
                } else {
                    new GlideUtils().displayCircle(item.getIcon(), iv);
                }
                StringBuilder sb = new StringBuilder();
                sb.append(item.getName());

                //type 1修改  2直接上传 展示修改还是上传还是更新
                int type = 2;
                sb.append("：");
                if(1==item.getId()){
                    if (TextUtils.isEmpty(item.getK_values())) {
                        sb.append("未设置");
                    } else {
                        sb.append(item.getK_values());
                    }
                    type = 1;
                } else if(2==item.getId()){
                    if (TextUtils.isEmpty(item.getK_values())) {
                        sb.append("未设置");
                    } else {
                        sb.append(item.getK_values());
                    }
                    type = 1;
                }else if(3==item.getId()){
                    if (TextUtils.isEmpty(item.getK_values())) {
                        sb.append("未设置");
                    } else {
                        sb.append("已设置");
                    }
                } else if(4==item.getId()){
                    if (TextUtils.isEmpty(item.getK_values())) {
                        sb.append("未设置");
                    } else {
                        sb.append(item.getK_values());
                    }
                    type = 1;
                }else if(5==item.getId()){
                    if (TextUtils.isEmpty(item.getK_values())) {
                        sb.append("未设置");
                    } else {
                        sb.append("已设置");
                    }
                } else {
                    type = 1;
                }

               tv.setText(sb.toString());
                // Id 1 is read-only: its action area is hidden here and its taps are ignored
                // below.
                if(1==item.getId()){
                    ll.setVisibility(View.GONE);
                }else{
                    ll.setVisibility(View.VISIBLE);
                    if (1 == type) {
                        tvUpload.setText("设置");
                    } else {
                        tvUpload.setText("上传");
                    }
                }

                // Copied into a final local so the click listener can read it.
                final int finalType = type;
                rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Skip dialogs once the activity is finishing, since showing a fragment
                        // then is not useful.
                        if (isFinishing()) {
                            return;
                        }
                        if(1==item.getId()){
                            return;
                        }
                        if (1 == finalType) {
                            // Type 1 edits a text value; type 2 opens the QR upload dialog.
                            doModifyBottomDialog(item);
                        } else {
                            doRefreshCodeBottomDialog(item);
                        }
                    }
                });

            }
        };
        rv.setAdapter(adapter);
    }


    private void initRv1() {
        // Nine spans per row. With the lookup below, three long names fill a row (3+3+3), and four
        // short names use 8 of the 9 spans.
        GridLayoutManager manager = new GridLayoutManager(BaseApps.getInstance(), 9);
        adapter1 = new BaseQuickAdapter<HContactItem, BaseViewHolder>(R.layout.item_setting_contact_1,
                mList1) {
            @Override
            protected void convert(BaseViewHolder helper, HContactItem item) {
                helper.setText(R.id.tv,item.getName());
            }
        };

        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //名称长度不少于4占3个单位，否则占2个单位
                if (mList1.get(position).getName().length() >= 4) {
                    return 3;
                }
                return 2;
            }
        });

        rv1.setAdapter(adapter1);
        rv1.setLayoutManager(manager);
    }



    /**
     * 修改二维码
     *
     * @param item
     */
    private void doRefreshCodeBottomDialog(HContactItem item) {
        // The dialog gets the entry as JSON; it asks this activity to pick and upload a file, to
        // preview images starting at index 0, and to reload after it saves.
        ModifyCodeBottomDialog dialog = ModifyCodeBottomDialog.newInstance(JSON.toJSONString(item));
        dialog.setCancelable(true);
        dialog.show(getSupportFragmentManager(), "dialog");
        dialog.setListener(new IUploadCodeListener() {
            @Override
            public void doUpload(IUploadSuccess listener) {
                doUploadFile(listener);
            }

            @Override
            public void doShowPic(List<String> list) {
                showPic(list, 0);
            }

            @Override
            public void onSuccess() {
                onResume();
            }
        });
    }

    /**
     * Callback of the upload dialog currently waiting for a URL; each doUploadFile call replaces
     * it, and doUploadHttp reads it when the server replies.
     */
    private IUploadSuccess mUploadSuccess;

    private void doUploadFile(IUploadSuccess listener) {
        // Stored before the repeat-click check, so a rejected tap still replaces the callback.
        mUploadSuccess = listener;
        if (isFinishing() || !ClickRepeatUtil.isFastClick()) {
            return;
        }
        // With the CHECK_MODE preference on, a notice about camera and album access is shown until
        // the user confirms it once. Confirming sets isEnter so later uploads skip it; cancelling
        // leaves it false so it is asked again.
        boolean isCheck = SPUtils.getBoolean(BaseApps.getInstance(),"CHECK_MODE");
        //检测模式
        if(isCheck){
            if(!isEnter){
                CommonDialogUtil.getInstance().show(SettingContactActivity.this, "当前操作需要访问您的相机和相册用于上传头像", "取消", "确认", new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        isEnter = true;
                        doGoPermission();
                    }

                    @Override
                    public void onError(String msg) {
                        isEnter = false;
                    }
                });
            }else{
                doGoPermission();
            }
        }else{
            doGoPermission();
        }
    }

    /**
     * 修改信息
     *
     * @param item
     */
    private void doModifyBottomDialog(HContactItem item) {
        // The edit dialog gets the entry as JSON and reloads the screen after a successful save.
        new ModifyNameDialog(this, this, com.alibaba.fastjson.JSON.toJSONString(item), new ISuccessListener() {
            @Override
            public void onSuccess(String msg) {
                onResume();
            }
        }).show();
    }

    /**
     * A denied or still-pending permission does nothing here; a later grant comes back through
     * onRequestPermissionsResult.
     */
    private void doGoPermission() {
        doHasPermission(new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                doShowGCameraDialog();
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    public void doShowGCameraDialog() {
        // The user's gallery or camera choice is passed to the base class picker; the picked
        // result arrives in the callback set up in refreshChooseView.
        GalleryCameraDialog dialog = GalleryCameraDialog.newInstance("0");
        dialog.setListener(new IGCameraListener() {
            @Override
            public void onConfirm(int select) {
                chooseCameraGalleryPicNeedConfirm(select);
            }
        });
        dialog.show(getSupportFragmentManager(), "dialog");
    }


    /**
     * Registered once from initEvent. Media that is null or has no compressed path is ignored;
     * otherwise the compressed file is uploaded.
     */
    private void refreshChooseView() {
        initPicOnline(0, 0, new IChooseHeadPicListener() {
            @Override
            public void onConfirm(LocalMedia localMedia, int type) {
                if (localMedia == null || localMedia.getCompressPath() == null) {
                    return;
                }
                doUploadFileHttp(new File(localMedia.getCompressPath()));;
            }
        });
    }

    private IHttpListener mAlbumListener;

    /**
     * Both read and write storage must already be granted for the listener to run at once.
     * Otherwise the request uses code 201 and the listener is kept in mAlbumListener for the
     * result callback.
     */
    private void doHasPermission(IHttpListener listener) {
        mAlbumListener = listener;
        boolean hasPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                                PackageManager.PERMISSION_GRANTED;
        if (hasPermission) {
            mAlbumListener.onSuccess("");
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    201);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 201) {// If request is cancelled, the result arrays are empty.
            // Only the first result is checked, which is the read permission because it is listed
            // first. An empty array, which happens on cancel, or a denial leaves the flow stopped.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission was granted
                if (null != mAlbumListener) {
                    mAlbumListener.onSuccess("");
                }
            }
        }
    }

    private File mFile;

    /**
     * mFile is kept so the retry sends the same file. A failed first attempt starts exactly one
     * more; only a second failure hides the progress dialog and shows the error.
     */
    private void doUploadFileHttp(File file) {
        mFile = file;
        showProgressDialog();
        doUploadHttp(new IHttpFailListener() {
            @Override
            public void onFail(String msg) {
                doUploadHttp(new IHttpFailListener() {
                    @Override
                    public void onFail(String msg) {
                        dismissProgressDialog();
                        showToast(msg);
                    }
                });
            }
        });
    }

    private void doUploadHttp(IHttpFailListener listener) {
        // No request is sent while the activity is finishing.
        if (isFinishing()) {
            return;
        }
        UpImgHttp.getInstance().doUpdateFile(SettingContactActivity.this, mFile, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                dismissProgressDialog();
                PicResp resp = JSONObject.parseObject(msg, PicResp.class);
                lg.d("doShowImg0 = " + msg);
                // An empty URL counts as a failed QR upload; a URL goes to the waiting dialog's
                // callback, if one is set.
                if (TextUtils.isEmpty(resp.getUrl())) {
                    showToast("上传二维码失败");
                } else {
                    if (null != mUploadSuccess) {
                        mUploadSuccess.onSuccess(resp.getUrl());
                    }
                }
            }

            @Override
            public void onError(String msg) {
                // Lets doUploadFileHttp choose between retrying and reporting the error.
                listener.onFail(msg);
            }
        });
    }

    /**
     * True once the check-mode camera/album notice has been confirmed; cleared in initEvent and
     * when the notice is cancelled.
     */
    private boolean isEnter;
    /**
     * Header row whose tap opens the open-contact settings dialog.
     */
    @BindView(R.id.ll)
    LinearLayout ll;
}
