/*
 * Lets DiffUtil compare two Items lists. create and createNormal do the same work for different
 * adapter types: they calculate the diff and send the resulting insert, remove, move and change
 * notifications to the adapter.
 */
package com.prinovan.planet12.util.base;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 列表数据差异比较工具类
 */

public class DiffCallback extends DiffUtil.Callback {


    private final Items mOldItems;
    private final Items mNewItems;

    private DiffCallback(Items oldItems, Items newItems) {
        this.mOldItems = oldItems;
        this.mNewItems = newItems;
    }

    public static void create(Items oldItems, Items newItems, MultiTypeAdapter adapter){
        // The true argument turns on move detection.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffCallback(oldItems,newItems),true);
        result.dispatchUpdatesTo(adapter);
    }
    public static void createNormal(Items oldItems, Items newItems, RecyclerView.Adapter adapter){
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffCallback(oldItems,newItems),true);
        result.dispatchUpdatesTo(adapter);
    }

    @Override
    public int getOldListSize() {
        // A null list counts as empty, so a null old list produces inserts only.
        return mOldItems != null ? mOldItems.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return mNewItems != null ? mNewItems.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Items count as the same entry when equals holds. Their contents count as unchanged when
        // the hash codes match, so a changed hash triggers a change notification.
        return mOldItems.get(oldItemPosition).equals(mNewItems.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return mOldItems.get(oldItemPosition).hashCode() == mNewItems.get(newItemPosition).hashCode();
    }
}
