package com.prinovan.planet12.block.choosepic.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Notifies, that one of the items in the RecyclerView
 * was long-clicked.
 *
 */
public interface OnItemLongClickListener {

    /**
     * v is the view that was long-clicked, alongside its holder and index.
     */
    void onItemLongClick(RecyclerView.ViewHolder holder, int from, View v);
}
