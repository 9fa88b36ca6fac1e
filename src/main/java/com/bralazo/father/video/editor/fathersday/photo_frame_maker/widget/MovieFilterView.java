/*
 * Fills the panel's row with one tappable name per filter item and passes each tap to the single
 * registered callback, while show and hide move the whole panel in and out of the layout.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralazo.father.video.editor.fathersday.photo_frame_maker.R;

import java.util.List;

/**
 * Filter panel, inflated from the ViewStub filters: one row of names; a tap reports its item.
 */
public class MovieFilterView extends HorizontalScrollView {
    private FilterCallback callback;

    public MovieFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Appends to whatever the row already holds, so a second call adds a second set of names;
     * panel_row must already be inflated inside this view.
     */
    public void setItemList(List<FilterItem> items) {
        LinearLayout row = findViewById(R.id.panel_row);
        for (final FilterItem item : items) {
            TextView name = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.panel_item, row, false);
            name.setText(item.name);
            // The callback field is read at tap time, so it may be set after the list but must be
            // set before the first tap.
            name.setOnClickListener(v -> callback.onFilterSelect(item));
            row.addView(name);
        }
    }

    public void setFilterCallback(FilterCallback callback) {
        this.callback = callback;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        // GONE rather than INVISIBLE, so the hidden panel also gives up its space in the layout.
        setVisibility(GONE);
    }

    public interface FilterCallback {
        void onFilterSelect(FilterItem item);
    }
}
