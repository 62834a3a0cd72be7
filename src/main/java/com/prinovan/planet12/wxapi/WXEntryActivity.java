/*
 * Receives the WeChat SDK's callbacks for this app. The intent is passed to the SDK, which calls
 * onReq or onResp. Login responses are packed into a type-1 WxBean and posted on RxBus. Every path
 * finishes the activity, so it never stays on screen.
 */
package com.prinovan.planet12.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.prinovan.planet12.block.share.base.ShareData;
import com.prinovan.planet12.block.share.entity.WxBean;
import com.prinovan.planet12.util.base.RxBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调：登录结果以 WxBean type 1 发到 RxBus，由 WxLoginBaseActivity 接收；分享结果只关闭本页。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API object is created per launch from the configured app id.
        IWXAPI api = WXAPIFactory.createWXAPI(this, ShareData.WX_APP_ID, false);
        // If the SDK does not recognise the intent, neither callback runs, so the page is closed
        // here.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Incoming requests are not handled; the page is simply closed.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        //微信登录
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // Only auth responses reach here, so the cast to SendAuth.Resp below is valid.
            WxBean bean = new WxBean();
            bean.setType(1);
            // Success is true only for ERR_OK; cancellations and denials are posted with success
            // false.
            bean.setSuccess(resp.errCode == BaseResp.ErrCode.ERR_OK);
            bean.setCode(((SendAuth.Resp) resp).code);
            bean.setTransaction(resp.transaction);
            // Delivered only to RxBus subscribers already listening for WxBean.
            RxBus.getInstance().post(bean);
        }
        // Runs for every response type, so share results also just close the page.
        finish();
    }
}
