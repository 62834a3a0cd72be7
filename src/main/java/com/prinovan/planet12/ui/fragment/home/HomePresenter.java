/*
 * Loads the home tab for a UI by sending a HomeReq through TabHttp. The raw success string goes to
 * showData and any error message goes to loadFail.
 */
package com.prinovan.planet12.ui.fragment.home;

import com.prinovan.planet12.block.listener.IHttpListener;
import com.prinovan.planet12.mesh.bean.entity.home.HomeReq;
import com.prinovan.planet12.mesh.bean.net.TabHttp;

public class HomePresenter implements HomeContact.FatherPresenter {

    private HomeContact.FatherUi mUI;

    public HomePresenter(HomeContact.FatherUi ui){
        this.mUI=ui;
        // The UI gets its presenter before construction returns, so it can call loadTab
        // immediately.
        ui.setPresenter(this);
    }
    @Override
    public void loadTab(HomeReq req) {
        TabHttp.getInstance()
                .doHome(mUI.getThis().getContext(), req, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        mUI.showData(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        mUI.loadFail(msg);
                    }
                });
    }

}
