/*
 * Works out where a popup bubble should appear for a view that has been long-pressed, and returns
 * a ChatPopBean carrying the items, which side of the view it goes on, X, Y and a space value. The
 * code reads the view's screen position and size and the bean's own height and width after setData
 * has been called. It first picks a vertical side: above when there is room, below otherwise. It
 * then picks X according to whether styleType is left, right or middle.
 */
package com.prinovan.planet12.util;

import android.view.View;

import com.prinovan.planet12.block.share.base.StringItem;
import com.prinovan.planet12.constants.ChatBindEnum;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.util.base.DisplayUtils;
import com.prinovan.planet12.util.chatpop.entity.ChatPopBean;

import java.util.List;

public class ChatLongStyleUtil {

    public static ChatPopBean createTransferView(View view, int styleType, List<StringItem> data,
                                                 int conversationType) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        ChatPopBean chatPopBean = new ChatPopBean();
        chatPopBean.setData(data);
        int widthPixels = DisplayUtils.getScreenWidth(BaseApps.getInstance());
        //       更多popwindow高度
        int const_height = chatPopBean.getHeight();
//        当前view的高
        int viewRealHeight = view.getHeight();
        // location[1] is the view's top edge in screen pixels. A view whose top is at or above the
        // top of the screen always gets the bubble below it.
        if (location[1] > 0) {
            // Placing the bubble above is only tried when the view's top is more than 130dp from
            // the top of the screen.
            if (location[1] > DisplayUtils.dip2px(BaseApps.getInstance(), 130)) {
//            气泡显示在view上方
                chatPopBean.setShowTop(true);
                int dip2px;
                if (103 == conversationType) {//类型为103时气泡距离popview 23dp
                    dip2px = DisplayUtils.dip2px(BaseApps.getInstance(), 23);
                } else {//其他类型气泡距离popview 33dp
                    dip2px = DisplayUtils.dip2px(BaseApps.getInstance(), 33);
                }
                // Example at density 2: a view top of 600px, a bubble height of 200 and a 33dp gap
                // of 66 give 600-200-66=334. That is above zero, so the bubble sits above at Y
                // 334. A zero or negative result falls back to placing it below.
                int top = location[1] - const_height - dip2px;
                if (top > 0) {
                    chatPopBean.setY(top);
                } else {
                    chatPopBean.setShowTop(false);
                    // When placed below, Y is the view's bottom edge minus 25dp, so the bubble
                    // overlaps the lower part of the view by 25dp.
                    int top2 = location[1] + viewRealHeight - DisplayUtils.dip2px(BaseApps.getInstance(), 25);
                    chatPopBean.setY(top2);
                }
            } else {//气泡显示在view下方
                chatPopBean.setShowTop(false);
                int top2 = location[1] + viewRealHeight - DisplayUtils.dip2px(BaseApps.getInstance(), 25);
                chatPopBean.setY(top2);
            }
        } else {//气泡显示在view下方
            chatPopBean.setShowTop(false);
            int top3 = location[1] + viewRealHeight - DisplayUtils.dip2px(BaseApps.getInstance(), 25);
            chatPopBean.setY(top3);
        }

        int viewRealWidth = view.getWidth();
        int const_width = chatPopBean.getWidth();
        // styleType is compared against the int values of ChatBindEnum. Any value other than left
        // or right takes the middle branch.
        if (styleType == ChatBindEnum.left.getValue()) {
            chatPopBean.setLeft(true);
            // A view wider than the bubble gets the bubble centred over it. Otherwise the bubble
            // is aligned to the view's left edge and space is half the view's width.
            if (viewRealWidth > const_width) {//文本框的内容完全填充气泡的宽度
                int xoffset = (viewRealWidth - const_width) / 2;
                chatPopBean.setX(location[0] + xoffset);
                chatPopBean.setSpace(const_width / 2);
            } else {
                int x = location[0];
                chatPopBean.setX(x);
                chatPopBean.setSpace(viewRealWidth / 2);
            }
        } else if (styleType == ChatBindEnum.right.getValue()) {
            chatPopBean.setLeft(false);
            if (viewRealWidth > const_width) {//文本框的内容完全填充气泡的宽度
                int xoffset = (viewRealWidth - const_width) / 2;
                chatPopBean.setX(location[0] + xoffset);
                chatPopBean.setSpace(const_width / 2);
            } else {
                // x puts the bubble's right edge 15dp from the screen's right edge. Example: a
                // 1080px screen, a 400px bubble and density 2 give x=650. For a view at 700 that
                // is 200 wide, 650<700, so X is 650 and space is 400-104-100=196.
                int x = widthPixels - const_width - DisplayUtils.dip2px(BaseApps.getInstance(), 15);
                if (x < location[0]) {
                    chatPopBean.setX(x);
                    int dip2px = DisplayUtils.dip2px(BaseApps.getInstance(), 52);
                    chatPopBean.setSpace(const_width - dip2px - viewRealWidth / 2);
                } else {
                    chatPopBean.setX(location[0]);
                    chatPopBean.setSpace(viewRealWidth / 2);
                }


            }
        } else {//middle
            // In the middle style, space is always half the bubble's width, whether or not the
            // view is wider than the bubble.
            chatPopBean.setSpace(const_width / 2);
            if (viewRealWidth > const_width) {//文本框的内容完全填充气泡的宽度
                int xoffset = (viewRealWidth - const_width) / 2;
                chatPopBean.setX(location[0] + xoffset);
            } else {
                chatPopBean.setX(location[0]);
            }
        }
        return chatPopBean;
    }

}
