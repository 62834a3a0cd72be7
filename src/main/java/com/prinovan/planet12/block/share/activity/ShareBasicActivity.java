/*
 * Base activity for screens that open the share dialog. showShareDialog passes this activity to
 * ShareDialogUtil.show.
 */
package com.prinovan.planet12.block.share.activity;

import android.content.Intent;

import com.prinovan.planet12.block.share.ShareDialogUtil;
import com.prinovan.planet12.block.share.entity.ShareWxItem;
import com.prinovan.planet12.block.share.listener.IShareListener;
import com.prinovan.planet12.ui.enter.base.BaseAdActivity;

import io.reactivex.disposables.CompositeDisposable;

public abstract class ShareBasicActivity extends BaseAdActivity {

    /**
     * Left null here for subclasses to create. onDestroy disposes it once and skips it when null
     * or already disposed.
     */
    public CompositeDisposable compositeDisposable;

    public void showShareDialog(final ShareWxItem item, boolean isShowRefresh, final IShareListener shareListener){
        ShareDialogUtil.show(ShareBasicActivity.this,item,isShowRefresh,shareListener);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (compositeDisposable!=null&&!compositeDisposable.isDisposed()){
            compositeDisposable.dispose();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
