/*
 * Called by RecyclerListAdapter to begin dragging a long-pressed row's holder.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker.photoPicker.myinterface;

import androidx.recyclerview.widget.RecyclerView;

public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
