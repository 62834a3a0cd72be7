/*
 * Keeps the picked pictures in mPicList and shows them in a three-column grid. While the list is
 * shorter than mMaxNum, the grid ends in an add cell. addRecyclerView connects the parts: through
 * initPicOnline it registers a pick handler that appends each pick, refreshes the grid and reports
 * the list, and then it installs the adapter. The adapter reads mPicList and mMaxNum directly, so
 * a change made by setRvOption shows at the next refresh. The list changes only on a pick or after
 * the listener confirms a delete.
 */
package com.prinovan.planet12.block.choosepic.activity;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinovan.planet12.R;
import com.prinovan.planet12.block.choosepic.GlideEngine;
import com.prinovan.planet12.block.choosepic.listener.IChooseListPicListener;
import com.prinovan.planet12.block.listener.IHttpListener;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.widget.SquareRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture screens with a grid of picked pictures: an add cell opens the gallery, each cell can be
 * deleted. Single picks, preview and the camera come from ChooseHeadPicActivity.
 */
public abstract class ChoosePicBaseActivity extends ChooseHeadPicActivity {
    // Subclasses log with TAG; this hides ChooseHeadPicActivity's private one.
    protected final String TAG = getClass().getSimpleName();
    /**
     * Number of cells in each grid row.
     */
    private static final int SPAN_COUNT = 3;
    /**
     * Maximum of 9 pictures until setRvOption changes it.
     */
    private int mMaxNum = 9;
    /**
     * Shared by the pick handler and PicAdapter. The same list object is passed to onConfirm each
     * time, so a listener holding it sees later adds and deletes.
     */
    private final List<LocalMedia> mPicList = new ArrayList<>();

    /**
     * num: how many pictures the grid holds at most; the add cell hides when it is full.
     */
    public void setRvOption(int num) {
        mMaxNum = num;
    }

    /**
     * Each pick is appended and the whole list goes to onConfirm (the new pick is last). A delete
     * is asked of onDelete and done when its listener answers onSuccess.
     */
    public void addRecyclerView(RecyclerView rv, boolean isShowCamera, IChooseListPicListener listener) {
        PicAdapter adapter = new PicAdapter(isShowCamera, listener);
        initPicOnline(0, 0, (media, type) -> {
            // The handler ignores its type argument and appends every pick at the end.
            mPicList.add(media);
            adapter.notifyDataSetChanged();
            listener.onConfirm(mPicList);
        });
        rv.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        rv.setAdapter(adapter);
    }

    private class PicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final boolean isShowCamera;
        private final IChooseListPicListener mListener;

        PicAdapter(boolean isShowCamera, IChooseListPicListener listener) {
            this.isShowCamera = isShowCamera;
            mListener = listener;
        }

        @Override
        public int getItemCount() {
            // With a maximum of 9 and 3 pictures the count is 4, the pictures plus the add cell.
            // With 9 pictures it is 9 and the add cell is gone. If setRvOption lowers the maximum
            // below the list size, the count is still the list size.
            return mPicList.size() < mMaxNum ? mPicList.size() + 1 : mPicList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The position just past the last picture is the add cell, type 1. It exists only when
            // getItemCount counts it, so a full grid holds only type 0 cells.
            return position == mPicList.size() ? 1 : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Converts 4 dp to pixels; for example, density 2.0 gives 8 px of padding on each
            // side.
            int pad = (int) (4 * getResources().getDisplayMetrics().density);
            SquareRelativeLayout cell = new SquareRelativeLayout(parent.getContext());
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            cell.setPadding(pad, pad, pad, pad);
            ImageView iv = new ImageView(parent.getContext());
            if (viewType == 1) {
                iv.setScaleType(ImageView.ScaleType.CENTER);
                iv.setBackgroundColor(ContextCompat.getColor(parent.getContext(), R.color.picture_color_light_grey));
                iv.setImageResource(R.drawable.picture_icon_camera);
                cell.addView(iv, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Tapping the add cell calls choosePic from the parent class. The picked picture
                // comes back through the handler that addRecyclerView registered.
                cell.setOnClickListener(v -> choosePic(1, isShowCamera));
            } else {
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(iv, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Child order matters: the picture is child 0 and the delete icon is child 1, and
                // onBindViewHolder reads them by those indexes.
                ImageView del = new ImageView(parent.getContext());
                del.setImageResource(R.drawable.picture_icon_delete);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_END);
                cell.addView(del, lp);
            }
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The add cell has no data to bind.
            if (getItemViewType(position) == 1) return;
            ViewGroup cell = (ViewGroup) holder.itemView;
            LocalMedia media = mPicList.get(position);
            // Uses the compressed file when it exists, otherwise the original path.
            String path = TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
            GlideEngine.createGlideEngine().loadGridImage(ChoosePicBaseActivity.this, path, (ImageView) cell.getChildAt(0));
            cell.getChildAt(1).setOnClickListener(v -> {
                // Reads the position at click time, not the bound one, because earlier deletes
                // shift the items. NO_POSITION means the holder is leaving the list.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                // The picture is removed only when the listener answers onSuccess. On onError the
                // message is shown as a toast and the list stays as it was.
                mListener.onDelete(mPicList.get(pos), pos, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        mPicList.remove(pos);
                        // A full refresh is needed because dropping below the maximum also brings
                        // back the add cell.
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String msg) {
                        showToast(msg);
                    }
                });
            });
        }
    }
}
