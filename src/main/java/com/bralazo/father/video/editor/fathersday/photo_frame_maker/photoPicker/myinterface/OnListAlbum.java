/*
 * Reports a tapped cell by its ImageModel, as ListAlbumAdapter does.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker.photoPicker.myinterface;

import com.bralazo.father.video.editor.fathersday.photo_frame_maker.photoPicker.model.ImageModel;

public interface OnListAlbum {
    public void OnItemListAlbumClick(ImageModel img);
}
