/*
 * Shows an array of image resource ids as a scrolling list of frame thumbnails and tracks one
 * selected index. The hosting Context also acts as the FrameClick listener. A tapped row stores
 * its position in select and passes that position to onFrameSelect. Each bind shows the selection
 * marker only on the row whose position equals select.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker.videoMaker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.R;

public class FramesRecyclerView extends RecyclerView.Adapter<FramesRecyclerView.MyViewHolder> {
    private final Context mContext;

    private final int[] framesList;
    private final FrameClick frameClick;
    /**
     * Index of the highlighted row. It starts at 0, so the first frame is marked before any tap.
     */
    private int select = 0;


    public FramesRecyclerView(Context mContext, int[] frameImages) {
        // The cast throws ClassCastException if the supplied context does not implement
        // FrameClick.
        frameClick = (FrameClick) mContext;
        this.mContext = mContext;
        this.framesList = frameImages;
    }

    @Override
    public int getItemCount() {
        return framesList.length;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // thumbnail(0.10f) first shows a tenth-size load of the same resource while the full image
        // is still loading.
        Glide.with(mContext).load(framesList[position]).thumbnail(0.10f).into(holder.frameView);
        holder.selectView.setVisibility(select == position ? View.VISIBLE : View.INVISIBLE);
        holder.frameView.setOnClickListener(view -> {
            select = position;
            frameClick.onFrameSelect(position);
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        view = layoutInflater.inflate(R.layout.frame_item, parent, false);
        return new MyViewHolder(view);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView frameView;
        public View selectView;

        public MyViewHolder(View view) {
            super(view);
            frameView = view.findViewById(R.id.frame_view);
            selectView = view.findViewById(R.id.select);
        }
    }

    public interface FrameClick {
        void onFrameSelect(int position);
    }
}
