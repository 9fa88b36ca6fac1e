/*
 * Backs a RecyclerView of image thumbnails that the user can reorder, remove and pick for editing.
 * Each row is inflated from one layout, and the list of paths changes as the user acts on it. A
 * long press asks the OnStartDragListener to begin a drag, and a tap on the thumbnail reports the
 * row's current index to OnClickImageEdit. The cancel icon removes an entry. onItemMove swaps two
 * entries and onItemDismiss removes one, each with the matching change notice so the rows animate.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker.photoPicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.R;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.photoPicker.myinterface.ItemTouchHelperAdapter;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.photoPicker.myinterface.ItemTouchHelperViewHolder;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.photoPicker.myinterface.OnStartDragListener;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Reorderable strip of image paths. It edits the caller's list in place, and getItems returns
 * that same list.
 */
public class RecyclerListAdapter extends RecyclerView.Adapter<RecyclerListAdapter.ItemViewHolder>
        implements ItemTouchHelperAdapter {

    private ArrayList<String> mItems;
    private final OnStartDragListener mDragStartListener;
    private Context mContext;
    private OnClickImageEdit onClickImageEdit;

    public RecyclerListAdapter(Context context, OnStartDragListener dragListener, ArrayList<String> items, OnClickImageEdit onClickImageEdit) {
        mDragStartListener = dragListener;
        mItems = items;
        mContext = context;
        this.onClickImageEdit = onClickImageEdit;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.multi_item_edit_swap, parent, false);

        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // Loads the path at this index into the thumbnail each time a holder is bound.
        Glide.with(mContext).load(mItems.get(position)).into(holder.thumbnail);
        holder.thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Starting the drag is left to the listener; returning false leaves the long press
                // unconsumed.
                mDragStartListener.onStartDrag(holder);
                return false;
            }
        });
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the index after any moves, where the position captured
                // at bind time could be stale.
                onClickImageEdit.onClickImageEdit(holder.getAdapterPosition());
            }
        });
        holder.ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the row's current index (a drag moves rows without rebinding them), then
                // refreshes all rows.
                mItems.remove(holder.getAdapterPosition());
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemDismiss(int position) {
        mItems.remove(position);
        // Notifies just this removal, so RecyclerView can animate it and shift the later rows up
        // by one.
        notifyItemRemoved(position);
    }

    public ArrayList<String> getItems() {
        return mItems;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps the two entries, so moving index 2 to 3 exchanges them; returning true reports the
        // move as applied.
        Collections.swap(mItems, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder
            implements ItemTouchHelperViewHolder {

        public ImageView thumbnail;
        public ImageView ivCancel;

        public ItemViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            ivCancel = itemView.findViewById(R.id.iv_cancel);
        }

        /**
         * Both callbacks are empty, so a row looks the same while dragged and after release.
         */
        @Override
        public void onItemSelected() {
        }

        @Override
        public void onItemClear() {
        }

    }

    /**
     * Receives the adapter index of the thumbnail that was tapped.
     */
    public interface OnClickImageEdit{
        void onClickImageEdit(int position);
    }
}
