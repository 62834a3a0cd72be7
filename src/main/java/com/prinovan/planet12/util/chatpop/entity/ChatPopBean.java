/*
 * Holds a long-press bubble popup's options, position, orientation and arrow offset. Width and
 * height are derived from the option count at 52dp per item, converted to pixels with the
 * application's density.
 */
package com.prinovan.planet12.util.chatpop.entity;

import com.prinovan.planet12.block.share.base.StringItem;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.util.base.DisplayUtils;

import java.util.List;

/**
 * 长按气泡弹窗：一行选项，每项 52dp 见方；位置(x, y 为屏幕坐标)、朝向与箭头偏移 space
 */
public class ChatPopBean {
    /**
     * The side length in dp of each option cell; it sets both the popup height and the per-item
     * width.
     */
    private static final int ITEM_DP = 52;

    private List<StringItem> data;
    private boolean showTop;
    private boolean left;
    private int x;
    private int y;
    private int space;

    public void setData(List<StringItem> data) {
        this.data = data;
    }

    /**
     * 弹窗宽度(px)：选项数 x 52dp
     */
    public int getWidth() {
        // For example, 3 options give 156dp, which is 468px at density 3.0. A null list gives
        // width 0.
        return DisplayUtils.dip2px(BaseApps.getInstance(), ITEM_DP * (data == null ? 0 : data.size()));
    }

    /**
     * 弹窗高度(px)：一行 52dp
     */
    public int getHeight() {
        // Height does not depend on the data, because the options sit in a single row.
        return DisplayUtils.dip2px(BaseApps.getInstance(), ITEM_DP);
    }

    public void setShowTop(boolean showTop) {
        this.showTop = showTop;
    }

    public void setLeft(boolean left) {
        this.left = left;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setSpace(int space) {
        this.space = space;
    }
}
