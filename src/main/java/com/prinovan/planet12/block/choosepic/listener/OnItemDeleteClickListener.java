package com.prinovan.planet12.block.choosepic.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Notifies, that the delete action of one of the items
 * in the RecyclerView was clicked.
 *
 */
public interface OnItemDeleteClickListener {

    /**
     * Gives the holder and the from index of the item whose delete was clicked.
     */
    void onItemDelete(RecyclerView.ViewHolder holder, int from);
}
