/*
 * Pairs the home screen's view and presenter contracts: the presenter loads one page from a
 * HomeReq, and the view receives raw server JSON or an error message and can hand out its
 * fragment.
 */
package com.prinovan.planet12.ui.fragment.home;

import com.prinovan.planet12.mesh.bean.entity.home.HomeReq;
import com.prinovan.planet12.ui.fragment.base.IBasePresenter;
import com.prinovan.planet12.ui.fragment.base.IBaseView;

public class HomeContact {

        interface FatherUi extends IBaseView<FatherPresenter> {
            void showData(String serverResult);

            void loadFail(String error);

            HomeFragment getThis();
        }

        interface FatherPresenter extends IBasePresenter {
            void loadTab(HomeReq homeReq);
        }

}
