/*
 * One callback with no arguments and no result.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker.photoPicker.myinterface;

public interface IHandler {
    public void doWork();
}
