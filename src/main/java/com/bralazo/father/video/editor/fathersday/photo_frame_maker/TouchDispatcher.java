/*
 * Forwards touch events to the greetings screen (kind 0) or the photo frame screen (kind 1), as
 * fixed by the constructor used.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker;

import android.view.MotionEvent;
import android.view.View;

public final class TouchDispatcher implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public TouchDispatcher(FathersdayGreetings target) {
        this.kind = 0;
        this.target = target;
    }

    public TouchDispatcher(PhotoFrame target) {
        this.kind = 1;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The handler's boolean goes straight back to Android: true consumes the touch, false lets
        // it pass on.
        switch (this.kind) {
            case 0:
                return FathersdayGreetings.onBackgroundTouch((FathersdayGreetings) this.target, view, motionEvent);
            default:
                return PhotoFrame.onParentTouch((PhotoFrame) this.target, view, motionEvent);
        }
    }
}
