package com.bralazo.father.video.editor.fathersday.photo_frame_maker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows drawables by resource id, either as a horizontal strip of thumbnails or as grid cells.
 */
public class NameAdapter extends RecyclerView.Adapter<NameAdapter.MyViewHolder> {

    public interface OnClickItemListener {
        void onItemClick(int position);
    }

    private final LayoutInflater inflater;
    private final int[] resIds;
    private final boolean strip;
    private OnClickItemListener clickItemListener;

    /**
     * strip true gives the small items of a horizontal strip, false the cells of a grid.
     */
    public NameAdapter(Context context, int[] resIds, boolean strip) {
        this.inflater = LayoutInflater.from(context);
        this.resIds = resIds;
        this.strip = strip;
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.clickItemListener = listener;
    }

    /**
     * Static entry point for ItemClickListener, which reaches the private handler through it.
     */
    public static void dispatchItemClick(NameAdapter adapter, int position, View view) {
        adapter.onItemClicked(position);
    }

    private void onItemClicked(int position) {
        clickItemListener.onItemClick(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(strip ? R.layout.name_item_strip : R.layout.name_item_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.imageView.setImageResource(resIds[position]);
        holder.itemView.setOnClickListener(new ItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return resIds.length;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.nameImage);
        }
    }
}
