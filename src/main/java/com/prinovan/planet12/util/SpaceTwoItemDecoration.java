/*
 * Adds equal gaps around items in a RecyclerView that uses a GridLayoutManager; the cast fails
 * with any other layout manager. The first span group gets a leading gap and every item gets a
 * trailing gap. Items spanning the full count get the whole gap on both cross sides. Other items
 * split the gap by span index so that adjacent gaps add up to space.
 */
package com.prinovan.planet12.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceTwoItemDecoration extends RecyclerView.ItemDecoration{
    private int space;
    public SpaceTwoItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        //Item总列数
        int totalSpanCount = gridLayoutManager.getSpanCount();

        if(gridLayoutManager.getOrientation() == GridLayoutManager.VERTICAL){//垂直方向的
            //第一行需要添加top间距
            if (gridLayoutManager.getSpanSizeLookup().getSpanGroupIndex(childAdapterPosition, totalSpanCount) == 0) {
                outRect.top = space;
            }
            outRect.bottom = space;
            //每一个条目的间距根据当前是第几列、跨距总数进行设置
            if (totalSpanCount == layoutParams.getSpanSize()) {//占满一行
                outRect.left = space;
                outRect.right = space;
            } else {//小于跨距总数的Item，添加间距
                // Example with 3 spans and space 30: span index 0 gets left 30 and right 10, index
                // 1 gets 20 and 20, and index 2 gets 10 and 30. Each gap between neighbours is
                // therefore 10+20=30.
                outRect.left = (int) ((totalSpanCount - layoutParams.getSpanIndex()) / (float) totalSpanCount * space);
                outRect.right = (int) ((float) space * (totalSpanCount + 1) / (float) totalSpanCount - outRect.left);
            }
        } else {
            // The horizontal case mirrors the vertical one: left and right follow the scroll
            // direction, and top and bottom are split by span index.
            if (gridLayoutManager.getSpanSizeLookup().getSpanGroupIndex(childAdapterPosition, totalSpanCount) == 0) {
                outRect.left = space;
            }
            outRect.right = space;
            if (totalSpanCount == layoutParams.getSpanSize()) {
                outRect.top = space;
                outRect.bottom = space;
            } else {
                outRect.top = (int) ((totalSpanCount - layoutParams.getSpanIndex()) / (float) totalSpanCount * space);
                outRect.bottom = (int) ((float) space * (totalSpanCount + 1) / (float) totalSpanCount - outRect.top);
            }
        }
    }

}
