package com.prinovan.planet12.ui.fragment.home.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prinovan.planet12.mesh.bean.entity.home.HomeResp;

/**
 * A row of the home list: 1 search bar, 2 the page's projects (bean), 3 no more data, 4 no data.
 */
public class ContentBean implements MultiItemEntity {
    private int itemType;
    private int type;
    private HomeResp bean;

    public ContentBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public HomeResp getBean() {
        return bean;
    }

    public void setBean(HomeResp bean) {
        this.bean = bean;
    }
}
