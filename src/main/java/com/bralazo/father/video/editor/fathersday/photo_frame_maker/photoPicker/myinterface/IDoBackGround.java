/*
 * Two callbacks: one taking a boolean flag, one taking nothing.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker.photoPicker.myinterface;

public interface IDoBackGround {

    void onDoBackGround(boolean b);

    void onCompleted();

}
