/*
 * Callbacks for choosing a list of images: the confirmed list, the list after a move, and the
 * deletion of one item at a position, with the outcome reported through an HTTP listener.
 */
package com.prinovan.planet12.block.choosepic.listener;

import com.prinovan.planet12.block.listener.IHttpListener;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public interface IChooseListPicListener {
    void onConfirm(List<LocalMedia> list);

    void onMove(List<LocalMedia> list);

    void onDelete(LocalMedia media, int position, IHttpListener mListener);

}
