/*
 * Hooks for a row's selected and released states; RecyclerListAdapter leaves both empty.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker.photoPicker.myinterface;

public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
