/*
 * Builds a WeChat SendMessageToWX request from a ShareWxItem and sends it through the app-wide API
 * at BaseApps.getInstance().mWxApi. If WeChat is not installed, it shows a toast and returns, and
 * nothing is posted or sent. Otherwise it first posts a WxBean on RxBus with the item's
 * transaction, then builds the message and sends it. The content follows shareType and the scene
 * follows the item's type.
 */
package com.prinovan.planet12.block.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.prinovan.planet12.block.share.entity.ShareWxItem;
import com.prinovan.planet12.block.share.entity.WxBean;
import com.prinovan.planet12.block.share.util.BitmapUtil;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.util.base.RxBus;
import com.prinovan.planet12.util.base.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

public class ShareWxSendUtil {

    /**
     * Both width and height of the thumbnail in pixels. Scaling to a fixed square ignores aspect
     * ratio, so a 300x150 image becomes 150x150.
     */
    private static final int THUMB_SIZE = 150;

    public static void shareWxWeb(Activity activity, ShareWxItem resp) {
        if (!BaseApps.getInstance().mWxApi.isWXAppInstalled()) {
            ToastUtils.show(activity, "您还没有安装微信");
            return;
        } else {
            WxBean bean = new WxBean();
            bean.setTransaction(resp.getTransaction());
            // The same code and type are posted for both chat and moments shares. Subscribers tell
            // requests apart by the transaction.
            bean.setCode("SEND_WX_CIRCLE");
            bean.setType(2);
            RxBus.getInstance().post(bean);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // shareType 0 sends a web page with title, description and a thumbnail (the bitmap scaled
        // to THUMB_SIZE, as WeChat refuses large thumbnails, or the default logo if none is set).
        // 1 sends the bitmap as an image. Any other value sends the whole share URL as text.
        if (resp.getShareType() == 0){
            //WXWebpageObject
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = resp.getUrl();
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = resp.getTitle();
            msg.description = resp.getContent();
            Bitmap thumb = resp.getBitmap() == null ? BitmapUtil.getDefaultLogo(activity)
                    : Bitmap.createScaledBitmap(resp.getBitmap(), THUMB_SIZE, THUMB_SIZE, true);
            msg.setThumbImage(thumb);
            req.message = msg;
        } else if (1 ==resp.getShareType()){
            //WXImageObject
            WXImageObject imageObject = new WXImageObject(resp.getBitmap());
            // When the call comes from ShareDialogUtil, doTransferBitmap has already made sure the
            // item holds a bitmap for shareType 1.
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObject;
            req.message = msg;
        } else {
            WXTextObject textObject = new WXTextObject();
            textObject.text = resp.getShareWholeUrl();
            WXMediaMessage mediaMessage = new WXMediaMessage();
            mediaMessage.mediaObject = textObject;
            mediaMessage.description = resp.getShareWholeUrl();
            req.message = mediaMessage;
        }
        // Uses the same transaction as the RxBus bean, which ties the posted event to this
        // request.
        req.transaction = resp.getTransaction();
        // Type 0 sends to a chat session. Any other value, for example 1 from the moments option,
        // posts to the timeline.
        req.scene = resp.getType()==0? SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;
        BaseApps.getInstance().mWxApi.sendReq(req);
    }
}
