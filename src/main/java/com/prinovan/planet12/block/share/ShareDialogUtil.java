/*
 * Opens the share dialog and turns its taps into WeChat shares, clipboard copies or refresh
 * callbacks. show keeps the activity in a static field, opens ShareListDialogFragment and gives it
 * an IOnShareListener. WeChat taps go through doWxDeal, which for share types 0 and 1 needs a
 * bitmap before sending. When the item has none, doTransferBitmap loads its image with Glide, or
 * takes the default logo, into the static mBitmap and posts a message to mHandler, whose case 0
 * attaches it and calls ShareWxSendUtil.shareWxWeb. The handler reads whatever mItem, mActivity
 * and mBitmap hold when the message arrives.
 */
package com.prinovan.planet12.block.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prinovan.planet12.block.share.base.ShareData;
import com.prinovan.planet12.block.share.dialog.ShareListDialogFragment;
import com.prinovan.planet12.block.share.entity.ShareWxItem;
import com.prinovan.planet12.block.share.listener.IOnShareListener;
import com.prinovan.planet12.block.share.listener.IShareListener;
import com.prinovan.planet12.block.share.util.BitmapUtil;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.util.base.ToastUtils;
import com.prinovan.planet12.util.base.lg;

public class ShareDialogUtil {

    /**
     * Set by show and read by the handler and by doWxDeal's direct send, so those sends use the
     * activity from the latest show call, not the activity passed to doWxDeal.
     */
    private static FragmentActivity mActivity;
    private static ShareListDialogFragment dialogFragment;

    private static ShareWxItem mItem;
    private static Bitmap mBitmap;
    /**
     * Created without a Looper argument, so it runs on the looper of the thread that first loads
     * this class. Message 0 means mBitmap is ready to attach. Message 1 means the Glide load
     * failed, and the user only sees a toast.
     */
    private static Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    mItem.setBitmap(mBitmap);
                    ShareWxSendUtil.shareWxWeb(mActivity, mItem);
                    break;
                case 1:
                    lg.d("ShareDialogUtil","图片转换bitmap失败");
                    ToastUtils.show(mActivity,"分享失败");
                    break;
                default:
                    break;
            }

        }

    };

    /**
     * The refresh flag is passed to the dialog, which uses it to include the refresh entry.
     * onSuccess fires as soon as doWxDeal returns, before any image load or WeChat reply, so it
     * only means the share was started. An empty WX_APP_ID gives onError and a toast. An item
     * without data gives onError only.
     */
    public static void show(final FragmentActivity activity, final ShareWxItem item, boolean isShowRefresh, final IShareListener shareListener) {
        mActivity = activity;
        dialogFragment = ShareListDialogFragment.newInstance();
        dialogFragment.show(activity.getSupportFragmentManager(), "shareDialog");
        // The fragment transaction from show commits later, so setting the listener and refresh
        // flag right after show still comes before onCreateDialog reads them.
        dialogFragment.setListener(isShowRefresh, new IOnShareListener() {
            @Override
            public void onWX() {
                if (TextUtils.isEmpty(ShareData.WX_APP_ID)){
                    if (shareListener!=null) shareListener.onError("");
                    ToastUtils.show(activity,"未开放，敬请期待…");
                } else {
                    if (item.isHasData()) {
                        doWxDeal(activity, item, 0);
                        if (shareListener!=null) shareListener.onSuccess("");
                    } else {
                        if (shareListener!=null) shareListener.onError("");
                    }
                }
            }

            @Override
            public void onWxCircle() {
                if (TextUtils.isEmpty(ShareData.WX_APP_ID)){
                    if (shareListener!=null) shareListener.onError("");
                    ToastUtils.show(activity,"未开放，敬请期待…");
                } else {
                    if (item.isHasData()) {
                        doWxDeal(activity, item, 1);
                        if (shareListener!=null) shareListener.onSuccess("");
                    } else {
                        if (shareListener!=null) shareListener.onError("");
                    }
                }
            }
            @Override
            public void onRefresh() {
                if (shareListener!=null) shareListener.onRefresh();
            }
            @Override
            public void onCopy() {
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Prefers the full share URL and falls back to the plain URL when the full one is
                // empty.
                cm.setPrimaryClip(ClipData.newPlainText("Label", !TextUtils.isEmpty(item.getShareWholeUrl()) ? item.getShareWholeUrl() : item.getUrl()));
                ToastUtils.show(activity,"复制成功");
            }
        });
    }

    /**
     * type is stored on the item and later picks the scene: 0 means a chat session and any other
     * value means moments. The item is kept in mItem because the handler sends it after an
     * asynchronous image load.
     */
    public static  void doWxDeal(FragmentActivity activity, ShareWxItem item, int type) {
        item.setType(type);
        mItem = item;
        if (item.getShareType()==0||1==item.getShareType()){
            doTransferBitmap(activity,item);
        } else {
            ShareWxSendUtil.shareWxWeb(mActivity, mItem);
        }
    }

    /**
     * A bitmap already on the item is sent at once with the given activity. Otherwise the send
     * waits for the handler, even for the default logo, which is obtained synchronously.
     */
    private static void doTransferBitmap(final FragmentActivity activity, ShareWxItem item) {
        if (item.getBitmap()!=null){
            ShareWxSendUtil.shareWxWeb(activity, item);
        } else {
            String image = item.getImage();
            if (!TextUtils.isEmpty(image)){
                // Loads through the application instance, not the activity, so the request is not
                // tied to the activity's lifecycle.
                Glide.with(BaseApps.getInstance()).asBitmap().load(image).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        mBitmap = resource;
                        mHandler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // Cleared so that a bitmap from an earlier share is not left in place
                        // after a failed load.
                        mBitmap = null;
                        mHandler.sendEmptyMessage(1);
                    }
                });
            } else {
                mBitmap = BitmapUtil.getDefaultLogo(activity);
                mHandler.sendEmptyMessage(0);
            }
        }
    }

}
