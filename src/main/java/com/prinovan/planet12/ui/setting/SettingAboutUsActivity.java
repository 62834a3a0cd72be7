/*
 * Shows the about screen: a rounded app logo, the version name and a list with two entries, the
 * user agreement with id 1 and the privacy policy with id 2. initRv creates the adapter over an
 * empty list, and initData then replaces its data with the two entries. Tapping an entry passes
 * its id to BaseConstants.jumpAgreeDeal.
 */
package com.prinovan.planet12.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovan.planet12.R;
import com.prinovan.planet12.constants.BaseConstants;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.ui.enter.base.BaseActivity;
import com.prinovan.planet12.ui.setting.entity.AboutShowBean;
import com.prinovan.planet12.util.base.GlideUtils;
import com.prinovan.planet12.util.base.StatusBarUtils;
import com.prinovan.planet12.util.base.VersionUtil;

import java.util.ArrayList;
import java.util.List;

public class SettingAboutUsActivity extends BaseActivity {

    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.rv)
    RecyclerView rv;
    private BaseQuickAdapter<AboutShowBean, BaseViewHolder> adapter;
    private List<AboutShowBean> mItemList = new ArrayList<>();

    @Override
    protected void initEvent() {
        setBaseTitleContent("关于我们");

        // initRv must run first, because initData calls setNewData on the adapter that initRv
        // creates.
        initRv();
        initData();
    }

    @Override
    protected void showNoDarkWidowStatus() {
        StatusBarUtils.whiteBgBlackFont(this,true);
    }

    private void initData() {
        // The large logo is drawn as a rounded square, with 5 passed as the rounding argument.
        new GlideUtils().displayRoundSquare(getResources().getDrawable(R.mipmap.ic_logo_large), iv, 5);
        // The version text is the app's version name followed by a suffix meaning "version".
        tvVersion.setText(VersionUtil.getVersion(this) + "版本");
        AboutShowBean bean1 = new AboutShowBean();
        bean1.setName("用户协议");
        bean1.setId(1);
        AboutShowBean bean2 = new AboutShowBean();
        bean2.setName("隐私政策");
        bean2.setId(2);

        List<AboutShowBean> list = new ArrayList<>();
        list.add(bean1);
        list.add(bean2);

        // Replaces the adapter's data with the two entries, so the list shows exactly these rows.
        adapter.setNewData(list);
    }

    private void initRv() {
        rv.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), RecyclerView.VERTICAL, false));
        adapter = new BaseQuickAdapter<AboutShowBean, BaseViewHolder>(R.layout.item_setting_about_us, mItemList) {

            @Override
            protected void convert(BaseViewHolder helper, AboutShowBean item) {

                helper.setText(R.id.tv, item.getName());
                ImageView iv = helper.getView(R.id.iv);
                View viewLine = helper.getView(R.id.view_line);
                // The divider is hidden only on the last row. With two entries, position 1 equals
                // size 2 minus 1, so only the second row loses its line.
                if (adapter.getData().size() - 1 == helper.getLayoutPosition()) {
                    viewLine.setVisibility(View.GONE);
                } else {
                    viewLine.setVisibility(View.VISIBLE);
                }

                helper.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The entry's id selects the document to open: 1 for the agreement, 2 for
                        // the privacy policy.
                        BaseConstants.jumpAgreeDeal(SettingAboutUsActivity.this, item.getId());
                    }
                });
            }
        };

        rv.setAdapter(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_setting_about_us;
    }

    @Override
    public boolean showDarkWindowStatus() {
        return false;
    }
}
