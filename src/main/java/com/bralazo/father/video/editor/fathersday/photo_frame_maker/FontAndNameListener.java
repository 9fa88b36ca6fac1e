/*
 * Adapts two adapter callbacks onto one greetings screen. A font pick goes to its font handler and
 * a list item click goes to its frame handler, each with the position.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker;

public final class FontAndNameListener
        implements FontsAdapter.OnFontSelectedListener, NameAdapter.OnClickItemListener {
    public final FathersdayGreetings target;

    public FontAndNameListener(FathersdayGreetings target, int kind) {
        this.target = target;
    }

    @Override
    public void onFontSelected(int position) {
        FathersdayGreetings.onFontSelected(target, position);
    }

    @Override
    public void onItemClick(int position) {
        FathersdayGreetings.onFrameSelected(target, position);
    }
}
