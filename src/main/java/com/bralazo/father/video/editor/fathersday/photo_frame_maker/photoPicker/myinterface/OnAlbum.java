/*
 * Reports a tapped album row by its index, as AlbumAdapter does.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker.photoPicker.myinterface;

public interface OnAlbum {
    public void OnItemAlbumClick(int position);
}
