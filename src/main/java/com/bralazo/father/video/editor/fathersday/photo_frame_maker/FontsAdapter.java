/*
 * Shows one preview cell per font asset listed in Resources.fonts, each drawing previewText in
 * that typeface, and keeps a single selected position. The constructor runs init, which picks the
 * row layout for the TEXT item type. onCreateViewHolder inflates that layout, and onBindViewHolder
 * loads the typeface from assets, sizes the cell from the screen width and styles it as selected
 * or not. A tap stores the position, reports it to the registered listener and rebinds every row
 * so only the new selection is highlighted.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class FontsAdapter extends RecyclerView.Adapter<FontsAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    public Context context;
    private Resources.ItemType textType;

    private int layoutResId;
    /**
     * Index of the highlighted font; it starts at 0, so the first font shows as selected before
     * any tap.
     */
    private int selected = 0;

    public interface OnFontSelectedListener {
        void onFontSelected(int position);
    }

    public OnFontSelectedListener fontSelectedListener;
    public DisplayMetrics metrics;
    /**
     * Text drawn in every cell; a change shows only in cells bound after it.
     */
    public String previewText = "ABC";

    public FontsAdapter(Context context, Resources.ItemType type) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        init(context, type);
    }

    private void init(Context context, Resources.ItemType textType) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.textType = textType;

        metrics = context.getResources().getDisplayMetrics();

        if (textType == Resources.ItemType.TEXT) {
            layoutResId = R.layout.new_font_layout;
        }
    }

    @Override
    public FontsAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = inflater.inflate(layoutResId, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        MyViewHolder.getTextView(holder).setContentDescription("Font" + position);
        // The typeface is read from assets/fonts/<name> on every bind, so each name in
        // Resources.fonts must match an asset file.
        MyViewHolder.getTextView(holder).setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + Resources.fonts[position]));
        MyViewHolder.getTextView(holder).setText(previewText);

        if (textType == Resources.ItemType.TEXT) {
            // For a screen 1080 px wide, cells are 216 px wide and 135 px high, so five cells fill
            // the width.
            MyViewHolder.getTextView(holder).getLayoutParams().height = metrics.widthPixels / 8;
            MyViewHolder.getTextView(holder).getLayoutParams().width = metrics.widthPixels / 5;
        }

        MyViewHolder.getTextView(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (textType == Resources.ItemType.TEXT) {
                    // position is the index captured when this cell was bound.
                    selected = position;
                    fontSelectedListener.onFontSelected(position);
                }

                // Rebinding all rows removes the highlight from the old selection and adds it to
                // the new one.
                notifyDataSetChanged();
            }
        });

        if (textType == Resources.ItemType.TEXT) {
            if (selected == position) {
                MyViewHolder.getTextView(holder).setBackgroundResource(R.drawable.select_font);
                MyViewHolder.getTextView(holder).setTextColor(Color.WHITE);
            } else {
                MyViewHolder.getTextView(holder).setBackgroundResource(R.drawable.unselect_font);
                MyViewHolder.getTextView(holder).setTextColor(Color.RED);
            }
        }

    }

    /**
     * Must be called before any TEXT cell is tapped, since the click handler calls the listener
     * without a null check.
     */
    public void setOnFontSelectedListener(OnFontSelectedListener listener) {
        this.fontSelectedListener = listener;
    }

    @Override
    public int getItemCount() {
        // One row per entry in Resources.fonts.
        return Resources.fonts.length;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView textView;

        public MyViewHolder(View view) {
            super(view);
            // Each row layout must contain a TextView with the id effect_text.
            textView = view.findViewById(R.id.effect_text);
        }

        public static TextView getTextView(MyViewHolder holder) {
            return holder.textView;
        }
    }
}
