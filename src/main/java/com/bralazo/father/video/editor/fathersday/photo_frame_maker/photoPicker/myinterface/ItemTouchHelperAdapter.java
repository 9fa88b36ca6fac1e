/*
 * Hooks for moving and removing a row, implemented by RecyclerListAdapter.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker.photoPicker.myinterface;

public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
