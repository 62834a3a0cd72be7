/*
 * Runs the report-and-complaint screen for one project. It reads the project JSON from the
 * "projectBean" extra, shows the project's details and gathers a reason text plus pictures. Each
 * picture is uploaded as soon as it is picked, and the returned address is stored in mImgs
 * alongside its file in mImgFiles. Submitting sends the text, the stored phone number, the project
 * id and the addresses. initEvent reads the extra before initView parses it, and initView sets
 * mId, which the submit request later reads.
 */
package com.prinovan.planet12.ui.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prinovan.planet12.R;
import com.prinovan.planet12.block.choosepic.activity.ChoosePicBaseActivity;
import com.prinovan.planet12.block.choosepic.listener.IChooseListPicListener;
import com.prinovan.planet12.block.listener.IHttpFailListener;
import com.prinovan.planet12.block.listener.IHttpListener;
import com.prinovan.planet12.mesh.bean.entity.home.HomeDetailFeedbackReq;
import com.prinovan.planet12.mesh.bean.entity.home.HomeDetailResp;
import com.prinovan.planet12.mesh.bean.entity.item.PicResp;
import com.prinovan.planet12.mesh.bean.net.TDetailHttp;
import com.prinovan.planet12.mesh.bean.net.UpImgHttp;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.util.base.DateYMUtil;
import com.prinovan.planet12.util.base.GlideUtils;
import com.prinovan.planet12.util.base.SPUtils;
import com.prinovan.planet12.util.base.StatusBarUtils;
import com.prinovan.planet12.util.base.ToastUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HDFeedbackActivity extends ChoosePicBaseActivity {

    /**
     * Set from rs_info in initView. It stays 0 when rs_info is missing, and that 0 is then sent as
     * the project id.
     */
    private int mId;
    private String mMsg;
    @BindView(R.id.rv_group)
    RecyclerView rvGroup;
    @BindView(R.id.tv_sub)
    TextView tvSub;
    @BindView(R.id.et)
    EditText et;
    /**
     * Holds the file being uploaded. Both upload attempts and the success callback read it from
     * here instead of taking it as a parameter.
     */
    private File mFile;
    /**
     * Server addresses of the uploaded pictures, sent as the images field when the report is
     * submitted.
     */
    private List<String> mImgs = new ArrayList<>();
    // The uploaded file of each address in mImgs, in the same order.
    private List<File> mImgFiles = new ArrayList<>();
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.tv_10)
    TextView tv10;

    @Override
    protected void initEvent() {
        setBaseTitleContent("举报投诉");
        // Must come before initView, which returns at once while mMsg is still empty.
        initIntentData();
        initListener();
        initRv();
        initView();
    }

    @Override
    protected void showNoDarkWidowStatus() {
        StatusBarUtils.whiteBgBlackFont(this, true);
    }

    private void initIntentData() {
        mMsg = getIntent().getStringExtra("projectBean");
    }

    private void initListener() {
        tvSub.setOnClickListener(view -> {
            doSave();
        });
    }

    public void initRv() {
        setRvOption(3);
        addRecyclerView(rvGroup, true, new IChooseListPicListener() {
            @Override
            public void onConfirm(List<LocalMedia> result) {
                if (result == null || result.size() <= 0) {
                    return;
                }
                // Only the last entry of the result is uploaded, using its compressed path.
                String path = result.get(result.size() - 1).getCompressPath();
                doUploadFileHttp(new File(path));
            }

            @Override
            public void onMove(List<LocalMedia> result) {
            }

            @Override
            public void onDelete(LocalMedia obj, int position, IHttpListener iListener) {
                // A picture whose upload failed has no address, so the address is found by its
                // file. Calling onSuccess lets the picker finish the removal.
                int index = mImgFiles.indexOf(new File(obj.getCompressPath()));
                // If no upload succeeded for this file, the index is -1 and both lists stay
                // unchanged.
                if (index >= 0) {
                    mImgs.remove(index);
                    mImgFiles.remove(index);
                }
                iListener.onSuccess("");
            }
        });
    }

    /**
     * Each upload gets at most two attempts. If the first fails, a second runs with a listener
     * that closes the progress dialog and shows the error. A success on either attempt closes the
     * dialog in onSuccess.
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


    private void doUploadHttp(IHttpFailListener iHttpFailListener) {
        // Once the activity is finishing, nothing is sent and the failure listener is not called.
        if (isFinishing()) {
            return;
        }
        UpImgHttp.getInstance().doUpdateFile(this, mFile, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                dismissProgressDialog();
                // An empty url in the response counts as a failure. A toast is shown and nothing
                // is recorded.
                PicResp picResp = JSONObject.parseObject(msg, PicResp.class);
                if (TextUtils.isEmpty(picResp.getUrl())) {
                    showToast("上传照片失败");
                    return;
                }
                // The address and its file are appended together so that they share an index,
                // which onDelete depends on.
                mImgs.add(picResp.getUrl());
                mImgFiles.add(mFile);
            }

            @Override
            public void onError(String msg) {
                iHttpFailListener.onFail(msg);
            }
        });
    }


    private void doSave() {
        String str = et.getText().toString().trim();
        // A report needs either text or at least one uploaded picture. For example, blank text
        // with one picture passes this check.
        if (TextUtils.isEmpty(str) && mImgs.size() == 0) {
            ToastUtils.show(this, "请输入投诉理由或者上传图片");
            return;
        }
        // Without the project JSON, the screen does not submit and shows no message.
        if (TextUtils.isEmpty(mMsg)) {
            return;
        }
        doFeedbackHttp(str);
    }

    private void doFeedbackHttp(String str) {
        if (isFinishing()) {
            return;
        }
        showProgressDialog();
        HomeDetailFeedbackReq req = new HomeDetailFeedbackReq();
        // The phone number comes from the stored preference under "TEL".
        req.setMobile(SPUtils.get(BaseApps.getInstance(), "TEL"));
        req.setText(str);
        req.setProject_id(String.valueOf(mId));
        // The addresses go as a JSON array string, so two pictures give ["a","b"] and no pictures
        // give [].
        req.setImages(JSON.toJSONString(mImgs));
        TDetailHttp.getInstance().doHomeDetailFeedback(this, req, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                // On success the server's message is shown and the screen closes.
                showToast(msg);
                dismissProgressDialog();
                finish();
            }

            @Override
            public void onError(String msg) {
                dismissProgressDialog();
                showToast(msg);
            }
        });
    }

    private void initView() {
        if (TextUtils.isEmpty(mMsg)) {
            return;
        }
        // If mMsg is empty or rs_info is missing, the views keep their layout defaults.
        HomeDetailResp resp = JSONObject.parseObject(mMsg, HomeDetailResp.class);
        HomeDetailResp.RsInfoDTO rsInfo = resp.getRs_info();
        if (rsInfo == null) {
            return;
        }
        mId = rsInfo.getId();
        tv1.setText(rsInfo.getTitle());//标题

        // With no avatar address, the bundled default head image is shown instead.
        if (rsInfo.getAvatar() != null
                && !TextUtils.isEmpty(rsInfo.getAvatar())) {
            new GlideUtils().displayCircle(rsInfo.getAvatar(), iv);//头像
        } else {
            iv.setImageResource(R.mipmap.ic_head_img);
        }

        tv2.setText(rsInfo.getNickname());//昵称
        tv3.setText(DateYMUtil.converTime(rsInfo.getAdd_time()));//时间

        // The category and the complaint reason are hidden when empty, so they leave no blank
        // space.
        if (TextUtils.isEmpty(rsInfo.getCat_name())) {
            tv4.setVisibility(View.GONE);
        } else {
            tv4.setVisibility(View.VISIBLE);
            tv4.setText(rsInfo.getCat_name());//行业
        }

        if (TextUtils.isEmpty(rsInfo.getFeedback_info())) {
            tv10.setVisibility(View.GONE);
        } else {
            tv10.setVisibility(View.VISIBLE);
            tv10.setText(rsInfo.getFeedback_info());//投诉理由
        }
    }


    @Override
    protected int getContentResId() {
        return R.layout.activity_h_detail_feedback;
    }

    @Override
    public boolean showDarkWindowStatus() {
        return false;
    }
}
