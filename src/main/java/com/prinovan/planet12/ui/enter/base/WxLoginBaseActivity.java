/*
 * Listens on RxBus for WxBean events and hands those of type 1 to the subclass's onWxCallBack.
 * initWxRx starts the subscription and keeps its Disposable in compositeDisposable. onDestroy
 * disposes it, so no events reach a destroyed screen.
 */
package com.prinovan.planet12.ui.enter.base;

import com.prinovan.planet12.block.share.entity.WxBean;
import com.prinovan.planet12.util.base.RxBus;
import com.prinovan.planet12.util.base.lg;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class WxLoginBaseActivity extends BaseActivity {

    public     CompositeDisposable       compositeDisposable;

    public void initWxRx(){
        // The container must exist before subscribing, because onSubscribe runs during subscribe()
        // and adds to it.
        compositeDisposable = new CompositeDisposable();
        RxBus.getInstance().toObservable(WxBean.class)
                .subscribe(new Observer<WxBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(WxBean wxBean) {
                        lg.d("WXEntryActivity", "onNext：");
                        // Events of any other type are logged by the line above and otherwise
                        // ignored.
                        if (1 == wxBean.getType()){
                            onWxCallBack(wxBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After onError the stream has ended, and no further events arrive on this
                        // subscription.
                        lg.d("WXEntryActivity", "onError：");
                    }

                    @Override
                    public void onComplete() {
                        lg.d("WXEntryActivity", "onComplete：");
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers screens that never called initWxRx.
        if (compositeDisposable != null && !compositeDisposable.isDisposed())
            compositeDisposable.dispose();
        compositeDisposable = null;
    }

    /**
     * Receives only WxBean events of type 1.
     */
    protected abstract void onWxCallBack(WxBean wxBean);
}
