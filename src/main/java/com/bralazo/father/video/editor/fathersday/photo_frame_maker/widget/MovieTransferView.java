/*
 * Builds one tappable name per transition item in the panel's row and reports the tapped item to
 * the single registered callback, while show and hide toggle the panel's presence in the layout.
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
 * Transition panel, inflated from the ViewStub animations: one row of names; a tap reports its item.
 */
public class MovieTransferView extends HorizontalScrollView {
    private TransferCallback callback;

    public MovieTransferView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds to the existing children of panel_row without clearing them, so repeated calls
     * duplicate the names; panel_row must already exist inside this view.
     */
    public void setItemList(List<TransferItem> items) {
        LinearLayout row = findViewById(R.id.panel_row);
        for (final TransferItem item : items) {
            TextView name = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.panel_item, row, false);
            name.setText(item.name);
            // The lambda looks up callback only when tapped, so setTransferCallback may come later
            // but has to precede any tap.
            name.setOnClickListener(v -> callback.onTransferSelect(item));
            row.addView(name);
        }
    }

    public void setTransferCallback(TransferCallback callback) {
        this.callback = callback;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        // GONE removes the panel from layout as well as from sight.
        setVisibility(GONE);
    }

    public interface TransferCallback {
        void onTransferSelect(TransferItem item);
    }
}
