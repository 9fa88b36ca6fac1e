/*
 * Plays a slideshow preview of the captured photos and lets the user decorate it before saving. A
 * DemoPresenter renders into a GLTextureView. Frames, filters, transitions, music, stickers and
 * text are layered on top of the preview. onCreate attaches this activity to the presenter, then
 * hands it the photos from SwapAndEditActivity.captureBitmaps and a default song copied out of the
 * assets. The music and sticker buttons record a request in type, may show a shared interstitial
 * ad first, and then open a picker for a result that onActivityResult feeds back. Each child of
 * stickerLayer counts as selected while its border is visible. Font, color and shadow changes
 * apply only to selected children, and saving clears every border before it captures the frm_stick
 * layout.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker.videoMaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.DialogSaveClickListener;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.FontsAdapter;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.ItemDispatcher;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.MusicActivity;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.Openads;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.PlayPauseClickListener;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.R;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.Resources;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.SeekBarColorPicker;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.SplashActivity;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.StickerActivity;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.photoPicker.activity.SwapAndEditActivity;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.stickerviewnew.AutofitTextRel;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.stickerviewnew.ComponentInfo;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.stickerviewnew.ImageUtils;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.stickerviewnew.ResizableStickerView;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.stickerviewnew.TextInfo;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.widget.FilterItem;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.widget.MovieFilterView;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.widget.MovieTransferView;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.widget.TransferItem;
import com.hw.photomovie.render.GLTextureView;
import com.hw.photomovie.util.AppResources;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Serves as the presenter's view through IDemoView, receives frame picks from FramesRecyclerView,
 * and receives touch callbacks from both the image stickers and the text stickers placed on
 * stickerLayer.
 */
public class VideoCreateActivity extends AppCompatActivity implements IDemoView, FramesRecyclerView.FrameClick, ResizableStickerView.TouchEventListener, AutofitTextRel.TouchEventListener {
    /**
     * Both stubs are inflated the first time their button is tapped. After that, setting a stub's
     * visibility changes the visibility of the inflated panel.
     */
    private ViewStub animations_stub;
    private ViewStub filters_stub;
    private ImageView frame;
    private FramesRecyclerView framesRecyclerView;
    /**
     * Holds the overlay drawables, indexed by the position FramesRecyclerView reports. Index 0 is
     * no_frame, which onFrameSelect treats as clearing the overlay instead of drawing it.
     */
    public int[] frameResIds;
    /**
     * Holds the same ids as frameResIds, in the same order, so a thumbnail's position also selects
     * its full-size frame.
     */
    public int[] frameThumbIds;
    private MovieFilterView mFilterView;
    private List<FilterItem> mFilters;

    public RecyclerView fontsRecycler;
    private RecyclerView frames_recycle;
    public LinearLayout fontColorPanel;
    /**
     * Records whether the user wants playback running. togglePlayPause flips it, and onResume
     * reads it so a preview the user paused stays paused after the activity returns.
     */
    private boolean isPlay = true;
    public RelativeLayout stickerLayer, videoViewLayout;
    private MovieTransferView mTransferView;
    private List<TransferItem> mTransfers;
    private final DemoPresenter mDemoPresenter = new DemoPresenter();
    public File musicFile;
    public String musicAssetPath;
    /**
     * Static, so the value is shared across instances. setTextFonts overwrites it and confirmText
     * resets it to f3.ttf. The initializer is used only until one of those runs.
     */
    public static String fontName = "cake51.TTF";
    /**
     * Style defaults for new text. confirmText resets all of them before it builds each text
     * sticker, and updateColor changes textColor only while a text sticker is selected.
     */
    public int textColor = Color.parseColor("#000000");
    public int shadowColor = Color.BLACK, bgColor = Color.BLACK, textAlpha = 100;
    public String bgDrawable = "0";
    /**
     * One TextInfo instance, refilled by every confirmText call and passed to each new or edited
     * text sticker.
     */
    private TextInfo textInfo;
    private AutofitTextRel textRel;
    /**
     * Chooses the screen that passActivity opens: 1 opens the music picker and 2 opens the sticker
     * picker. Any other value, including the initial 0, opens nothing.
     */
    private int type;
    /**
     * When true, confirmText rewrites the last child of stickerLayer instead of adding a new text
     * sticker, and then sets this flag back to false.
     */
    private boolean editMode = false;
    public SeekBarColorPicker colorPicker;
    private GLTextureView mGLTextureView;

    /**
     * The photomovie library's AppResources is initialised with this activity's resources before
     * anything else runs, including super.onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        InputStream ims = null;
        AppResources.getInstance().init(getResources());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);
        findViewById(R.id.back).setOnClickListener(new VideoCreateClickListener(this,0));
        textInfo = new TextInfo();
        // The song is kept under the app's private files directory at
        // HappyFathers/music/Song7.mp3. Its asset path below mirrors the same music/Song7.mp3
        // structure.
        musicFile = new File(getFilesDir() + "/" + "HappyFathers" + "/" + "music" + "/" + "Song7" + ".mp3");
        musicAssetPath = "music" + "/" + "Song7" + ".mp3";

        frameResIds = new int[]{
                R.drawable.no_frame, R.drawable.video_frame1, R.drawable.video_frame2, R.drawable.video_frame3, R.drawable.video_frame4, R.drawable.video_frame5, R.drawable.video_frame6, R.drawable.video_frame7, R.drawable.video_frame8, R.drawable.video_frame9, R.drawable.video_frame10};
        frameThumbIds = new int[]{
                R.drawable.no_frame, R.drawable.video_frame1, R.drawable.video_frame2, R.drawable.video_frame3, R.drawable.video_frame4, R.drawable.video_frame5, R.drawable.video_frame6, R.drawable.video_frame7, R.drawable.video_frame8, R.drawable.video_frame9, R.drawable.video_frame10};

        fontsRecycler = findViewById(R.id.fontsRecyclerView);
        fontColorPanel = findViewById(R.id.fontAndColor);
        stickerLayer = findViewById(R.id.txt_stkr_rel);
        frames_recycle = findViewById(R.id.frames_recycle);
        frame = findViewById(R.id.frame);
        animations_stub = findViewById(R.id.animations);
        filters_stub = findViewById(R.id.filters);
        mGLTextureView = findViewById(R.id.gl_texture);
        colorPicker = findViewById(R.id.seekBarColorPicker);
        // The presenter is attached before setPhotos and setMusic are called on it later in this
        // method.
        mDemoPresenter.attachView(this);
        // The progress is set before the listener is registered, so this initial position does not
        // reach onColorPicked through that listener.
        colorPicker.setProgress(1791);
        colorPicker.setOnSeekBarColorChangedListener(new SeekBarColorPicker.OnColorChangedListener() {
            @Override
            public void onStopColorChanged(int color, int progress) {

            }

            @Override
            public void onStartColorChanged(int color, int progress) {

            }

            // Only progress updates apply a color, so the selected stickers change color live
            // while the bar is dragged. The start and stop events are ignored.
            @Override
            public void onProgressColorChanged(int color, int progress) {
                onColorPicked(VideoCreateActivity.this, color);
            }
        });
        videoViewLayout = findViewById(R.id.videoView);
        // Makes the preview square: it matches the parent's width and is as tall as the screen is
        // wide, centered in its parent. On a 1080-pixel-wide screen the preview is 1080 by 1080.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoViewLayout.setLayoutParams(layoutParams);


        // The photos come from a static field filled by SwapAndEditActivity, so that screen must
        // have stored them before this one opens.
        mDemoPresenter.setPhotos(SwapAndEditActivity.captureBitmaps);
        framesRecyclerView = new FramesRecyclerView(this, frameThumbIds);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        frames_recycle.setLayoutManager(mLayoutManager);
        frames_recycle.setItemAnimator(new DefaultItemAnimator());
        frames_recycle.setAdapter(framesRecyclerView);
        ImageView playPause = findViewById(R.id.playPause);

        findViewById(R.id.playPause).setOnClickListener(new PlayPauseClickListener(this,playPause));
        final Animation bounce = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.save).startAnimation(bounce);
                // setAnimationListener replaces any earlier listener, so repeated taps still
                // trigger one save per finished bounce. The save waits for the animation to end.
                bounce.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Selection borders are hidden before the capture, so they are not showing
                        // when frm_stick's drawing cache is read and passed to saveVideo.
                        removeImageViewControll();
                        RelativeLayout frm_stick = findViewById(R.id.frm_stick);
                        frm_stick.setDrawingCacheEnabled(true);
                        Bitmap bmp = frm_stick.getDrawingCache();
                        mDemoPresenter.saveVideo(bmp);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });

        findViewById(R.id.fontDone).setOnClickListener(new VideoCreateClickListener(this,1));

        findViewById(R.id.music).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // type must be set before showInterstitial, because passActivity reads it either at
              // once or after the ad closes or fails to show.
              type=1;
                showInterstitial();
            }
        });

        findViewById(R.id.filter).setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // The filter panel is inflated once and then reused. It starts hidden, gets the
                // list the presenter supplied through setFilters, and uses the presenter as its
                // callback. show() then reveals it after the other two panels are hidden.
                if (mFilterView == null) {
                    mFilterView = (MovieFilterView) filters_stub.inflate();
                    mFilterView.setVisibility(View.GONE);
                    mFilterView.setItemList(mFilters);
                    mFilterView.setFilterCallback(mDemoPresenter);
                }
                animations_stub.setVisibility(View.GONE);
                frames_recycle.setVisibility(View.GONE);
                mFilterView.show();
            }
        });
        findViewById(R.id.effects).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Works like the filter button, but for the transition panel. Its list comes from
                // setTransfers, and the filter panel and the frame strip are hidden before it is
                // shown.
                if (mTransferView == null) {
                    mTransferView = (MovieTransferView) animations_stub.inflate();
                    mTransferView.setVisibility(View.GONE);
                    mTransferView.setItemList(mTransfers);
                    mTransferView.setTransferCallback(mDemoPresenter);
                }
                filters_stub.setVisibility(View.GONE);
                frames_recycle.setVisibility(View.GONE);

                mTransferView.show();
            }
        });
        findViewById(R.id.themes).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shows the frame strip and hides both effect panels. Hiding the stubs is harmless
                // before they are inflated.
                filters_stub.setVisibility(View.GONE);
                animations_stub.setVisibility(View.GONE);
                frames_recycle.setVisibility(View.VISIBLE);
            }
        });

        findViewById(R.id.text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTextDialog();
            }
        });
        findViewById(R.id.sticker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Like the music button, this records the request before showInterstitial, which
               // may open the sticker picker at once or only after the ad closes.
               type=2;
                showInterstitial();
            }
        });
        findViewById(R.id.videoView).setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves touches on the preview unconsumed, so they continue
                // through normal dispatch.
                return false;
            }
        });


        // The song is copied out of the assets only once. An existing file is reused and never
        // refreshed. The whole asset is buffered in memory before writing. FileOutputStream does
        // not create missing parent directories, so the music folder under getFilesDir is
        // created first.
        if (!musicFile.exists()) {
            // If opening the asset fails, ims stays null. The BufferedInputStream read then fails
            // inside the try below, and the failure is only printed.
            musicFile.getParentFile().mkdirs();


            AssetManager am = getAssets();
            try {
                ims = am.open(musicAssetPath);
            } catch (IOException e) {
                e.printStackTrace();
            }


            // Create a new ByteArrayOutputStream
            BufferedInputStream bis = new BufferedInputStream(ims);
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            // Copies the asset into memory in 50-byte chunks. Each pass writes only read_data
            // bytes, so the last partial chunk is not padded.
            byte[] data = new byte[50];
            int read_data = 0;

            // Keep looping until the input has no more bytes to read
            try {
                while ((read_data = bis.read(data, 0, 50)) != -1) {
                    buf.write(data, 0, read_data);
                }
                bis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // Create an output stream and
                // write the output byte array to the file
                FileOutputStream fileOutputStream =
                        new FileOutputStream(musicFile);
                // The whole buffered song is written in one call, which replaces any partial
                // content already in the file.
                fileOutputStream.write(buf.toByteArray());

                // Call flush and close methods
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (IOException e) {
                System.out.println("Error " + e.getMessage());
            }


        }

        // Runs on every create, whether the file was just written or already existed, so the
        // default song is always the first music set on the presenter.
        Uri uri = Uri.fromFile(musicFile);
        mDemoPresenter.setMusic(uri);

    }

    /**
     * These static methods forward to private instance methods. Code outside this class can call
     * them with the activity passed in as the first argument.
     */
    public static void selectTextFont(VideoCreateActivity videoCreateActivity, int position) {
        videoCreateActivity.selectFontAt(position);
    }

    public static void onPlayPauseClick(VideoCreateActivity videoCreateActivity, ImageView playPause, View view) {
        videoCreateActivity.togglePlayPause(playPause,view);
    }

    public static void onTextConfirmClick(VideoCreateActivity videoCreateActivity, EditText editText, Dialog addText, View view) {
        videoCreateActivity.confirmText(editText,addText,view);
    }

    public static void onCloseClick(VideoCreateActivity videoCreateActivity, View view) {
        videoCreateActivity.closeActivity(view);
    }

    public static void onBackPressedClick(VideoCreateActivity videoCreateActivity, View view) {
        videoCreateActivity.backPressed(view);
    }

    public static void onColorPicked(VideoCreateActivity videoCreateActivity, int color) {
        videoCreateActivity.updateColor(color);
    }

    private void closeActivity(View v) {
        finish();
    }

    /**
     * Pauses or resumes the presenter and the GL view together, swaps the button icon to the
     * action that is now available, and records the new state in isPlay.
     */
    private void togglePlayPause(ImageView playPause,View v) {
        if (isPlay) {
            mDemoPresenter.pause();
            mGLTextureView.onPause();
            playPause.setImageResource(R.drawable.ic_p_play);
            isPlay = false;
        } else {
            mDemoPresenter.resume();
            mGLTextureView.onResume();
            playPause.setImageResource(R.drawable.ic_p_pause);
            isPlay = true;
        }
    }

    private void backPressed(View view) {
        onBackPressed();
    }

    /**
     * Changes the font only of text stickers that are currently selected, through setTextFonts,
     * which also stores the choice in fontName.
     */
    private void selectFontAt(int position) {
        // position must be a valid index into Resources.fonts.
        setTextFonts(Resources.fonts[position]);
    }

    @Override
    public void onFrameSelect(int position) {

        // Position 0 is the no_frame entry, so it clears the overlay. Any other position must be a
        // valid index into frameResIds.
        if (position == 0) {
            frame.setImageBitmap(null);
        } else {
            frame.setImageResource(frameResIds[position]);
        }

        // Rebinds every thumbnail, which lets the adapter redraw its selection state.
        framesRecyclerView.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {

        // The first back press closes the font and color panel and deselects everything. Only a
        // back press with the panel already hidden leaves the screen.
        if (fontColorPanel.getVisibility() == View.VISIBLE) {
            fontColorPanel.setVisibility(View.GONE);
            removeImageViewControll();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Places a new image sticker as a 140dp square in the middle of the square preview. The Y
     * position also uses widthPixels because the preview is as tall as the screen is wide. For
     * example, if 70dp is 210 px on a 1080 px screen, both coordinates are 540 − 210 = 330. The
     * 420 px box then spans 330 to 750 on each axis.
     */
    private void addSticker(String resId, String path, Bitmap mBitmap, int opacity, int feather) {
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();

        // Deselects the existing stickers first, so only the new one ends up showing a border.
        removeImageViewControll();

        ComponentInfo componentInfo = new ComponentInfo();
        componentInfo.setPOS_X((displaymetrics.widthPixels / 2 - ImageUtils.dpToPx(this, 70)));
        componentInfo.setPOS_Y((displaymetrics.widthPixels / 2 - ImageUtils.dpToPx(this, 70)));
        componentInfo.setWIDTH(ImageUtils.dpToPx(this, 140));
        componentInfo.setHEIGHT(ImageUtils.dpToPx(this, 140));
        componentInfo.setROTATION(0.0f);
        componentInfo.setRES_ID(resId);
        componentInfo.setBITMAP(mBitmap);
        componentInfo.setCOLORTYPE("colored");
        componentInfo.setTYPE("STICKER");
        componentInfo.setSTC_OPACITY(opacity);
        componentInfo.setfeather(feather);
        componentInfo.setSTKR_PATH(path);
        componentInfo.setFIELD_TWO("0,0");

        ResizableStickerView rsv = new ResizableStickerView(this);
        rsv.optimizeScreen(0f, 0f);
        // Reads the preview's current measured size, which is 0 by 0 if called before layout.
        rsv.setMainLayoutWH(videoViewLayout.getWidth() , videoViewLayout.getHeight() );
        rsv.setComponentInfo(componentInfo);
        rsv.setId(View.generateViewId());
        stickerLayer.addView(rsv);
        rsv.setOnTouchCallbackListener(this);
        rsv.setBorderVisibility(true);
    }


    /**
     * Sets the top-bottom shadow to 0 on every selected text sticker. In confirmText the only
     * selected one at this point is the newly added sticker.
     */
    private void setBottomShadow() {
        for (int i = 0; i < stickerLayer.getChildCount(); i++) {
            if (stickerLayer.getChildAt(i) instanceof AutofitTextRel) {
                AutofitTextRel textRel = (AutofitTextRel) stickerLayer.getChildAt(i);
                if (textRel.getBorderVisibility()) {
                    textRel.setTopBottomShadow(0);
                }
            }

        }
    }

    /**
     * Does the same as setBottomShadow, but for the left-right shadow of each selected text
     * sticker.
     */
    private void setRightShadow() {
        for (int i = 0; i < stickerLayer.getChildCount(); i++) {
            if (stickerLayer.getChildAt(i) instanceof AutofitTextRel) {
                AutofitTextRel textRel = (AutofitTextRel) stickerLayer.getChildAt(i);
                if (textRel.getBorderVisibility()) {
                    textRel.setLeftRightShadow(0);
                }
            }

        }
    }

    /**
     * Hides the border of every text and image sticker. Because border visibility is the selection
     * state, this deselects everything. Font, color and shadow changes then affect nothing until a
     * sticker is touched again.
     */
    public void removeImageViewControll() {
        if (stickerLayer != null) {
            int childCount = stickerLayer.getChildCount();

            for (int i = 0; i < childCount; i++) {

                if (stickerLayer.getChildAt(i) instanceof AutofitTextRel) {
                    AutofitTextRel tv = (AutofitTextRel) stickerLayer.getChildAt(i);
                    tv.setBorderVisibility(false);
                }

                if (stickerLayer.getChildAt(i) instanceof ResizableStickerView) {
                    ResizableStickerView view = (ResizableStickerView) stickerLayer.getChildAt(i);
                    view.setBorderVisibility(false);
                }


            }
        }
    }

    public void hideSoftKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only ACTION_DOWN is checked. A press outside an open filter or transition panel hides
        // that panel and consumes the event, so the press does not also reach the view underneath.
        // The filter panel is checked first.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (mFilterView != null && mFilterView.getVisibility() == View.VISIBLE) {
                if (!checkInArea(mFilterView, ev)) {
                    mFilterView.hide();
                    return true;
                }
            }
            if (mTransferView != null && mTransferView.getVisibility() == View.VISIBLE) {
                if (!checkInArea(mTransferView, ev)) {
                    mTransferView.hide();
                    return true;
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Counts a touch as inside only if it is below the view's top edge. It compares the raw Y
     * against the top edge's Y in window coordinates and ignores X and the bottom edge. For
     * example, with the panel's top at 1500, a press at 1200 is outside and closes the panel.
     */
    private boolean checkInArea(View view, MotionEvent ev) {
        int[] temp = new int[2];
        view.getLocationInWindow(temp);
        int y = temp[1];
        return ev.getRawY() > y;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter and the GL view are resumed together, and onPause pauses them in the same
        // order. Playback the user paused stays paused.
        if (isPlay) {
            mDemoPresenter.resume();
            mGLTextureView.onResume();
        }
    }



    @Override
    public void onPause() {
        super.onPause();
        // Pauses unconditionally, whatever the value of isPlay, so rendering stops whenever the
        // activity leaves the foreground.
        mDemoPresenter.pause();
        mGLTextureView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter only after super.onDestroy has run.
        mDemoPresenter.release();
    }

    /**
     * Loads the next ad into the static SplashActivity.interstitial, which other screens share. A
     * failed load stores null, so the next showInterstitial skips straight to passActivity.
     */
    private void loadInterstitial() {


        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(R.string.interstitial_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                SplashActivity.interstitial = interstitialAd;



            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                SplashActivity.interstitial = null;


            }
        });
    }

    private void showInterstitial() {
        InterstitialAd interstitial = SplashActivity.interstitial;
        // With no ad ready, the requested screen opens at once. Otherwise the ad is shown, and
        // Openads.isShowingAd stays true until the ad is dismissed or fails to show.
        if (interstitial != null) {
            interstitial.show(this);
            Openads.isShowingAd = true;
        } else {
            passActivity();
        }


        // When an ad is shown, the target screen opens from onAdDismissedFullScreenContent, or
        // from onAdFailedToShowFullScreenContent when the ad fails to show.
        if (SplashActivity.interstitial != null) {
            // The callback is attached right after show() is called, before its full-screen events
            // arrive. Clearing the static field once the ad is showing keeps the same ad from
            // being shown again.
            SplashActivity.interstitial
                    .setFullScreenContentCallback(
                            new FullScreenContentCallback() {

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    // Load the next interstitial ad.
                                    loadInterstitial();
                                    passActivity();
                                    Openads.isShowingAd = false;

                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    System.out.println(adError);
                                    SplashActivity.interstitial = null;
                                    passActivity();
                                    Openads.isShowingAd = false;

                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    SplashActivity.interstitial = null;
                                }
                            });
        }


    }


    private void passActivity() {

        // Launches the picker for a result. Request code 103 means music and 300 means sticker,
        // and onActivityResult matches on the same codes.
        switch (type) {
            case 1:
                Intent intent = new Intent(getApplicationContext(), MusicActivity.class);
                startActivityForResult(intent, 103);
                break;
            case 2:
                Intent intent2 = new Intent(getApplicationContext(), StickerActivity.class);
                startActivityForResult(intent2, 300);
                break;

        }


    }


    @Override
    public GLTextureView getGLView() {
        return mGLTextureView;
    }

    @Override
    public void setFilters(List<FilterItem> filters) {
        mFilters = filters;
    }

    @Override
    public void setTransfers(List<TransferItem> transfers) {
        mTransfers = transfers;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result with no data is ignored for both requests. The result code is not read.
        if (data != null) {
            switch (requestCode) {
                case 103:
                    Uri uri;
                    // When the isDefault extra is true, the music is a local file path given in
                    // the path extra. Otherwise the Uri comes from the result's data.
                    if (data.getBooleanExtra("isDefault", false)) {
                        String path = data.getStringExtra("path");
                        uri = Uri.fromFile(new File(path));
                    } else {
                        uri = data.getData();
                    }
                    mDemoPresenter.setMusic(uri);
                    break;
                case 300:
                    // The sticker arrives through a static field rather than the intent. Clearing
                    // it after use stops a later result from adding the same bitmap again.
                    if (StickerActivity.stickerBitmap != null) {
                        addSticker("", "", StickerActivity.stickerBitmap, 255, 0);
                        StickerActivity.stickerBitmap = null;
                    }

                    break;

            }
        }
    }

    private void setTextFonts(String name) {
        // Stores the font even when no text sticker is selected. Only selected text stickers are
        // restyled.
        fontName = name;
        for (int i = 0; i < stickerLayer.getChildCount(); i++) {

            if (stickerLayer.getChildAt(i) instanceof AutofitTextRel) {
                AutofitTextRel tv = (AutofitTextRel) stickerLayer.getChildAt(i);
                if (tv.getBorderVisibility()) {
                    tv.setTextFont(fontName);
                }

            }
        }
    }

    /**
     * Recolors every selected text and image sticker. textColor is updated only when a selected
     * text sticker exists.
     */
    private void updateColor(int color) {
        for (int i = 0; i < stickerLayer.getChildCount(); i++) {

            if (stickerLayer.getChildAt(i) instanceof AutofitTextRel) {
                AutofitTextRel tv = (AutofitTextRel) stickerLayer.getChildAt(i);
                if (tv.getBorderVisibility()) {
                    tv.setTextColor(color);
                    textColor = color;
                }

            }
            if (stickerLayer.getChildAt(i) instanceof ResizableStickerView) {
                ResizableStickerView sticker = (ResizableStickerView) stickerLayer.getChildAt(i);
                if (sticker.getBorderVisibility()) {
                    sticker.setColor(color);
                }

            }
        }
    }

    /**
     * Builds a new full-screen, cancelable dialog on each call. Its add button goes to
     * DialogSaveClickListener with the EditText and the dialog.
     */
    public void showTextDialog() {
        final Dialog addTextDialog = new Dialog(this, R.style.Dialog);
        addTextDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        addTextDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        addTextDialog.setCancelable(true);
        addTextDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        addTextDialog.getWindow().setGravity(Gravity.CENTER);
        addTextDialog.setContentView(R.layout.add_text_dialog);
        final EditText editText = addTextDialog.findViewById(R.id.edittext);
        addTextDialog.findViewById(R.id.add).setOnClickListener(new DialogSaveClickListener(this,editText,addTextDialog));


        addTextDialog.show();
    }

    @Override
    public void onEdit(View v, Uri imageUri) {

    }

    @Override
    public void onRotateDown(View v) {

    }

    @Override
    public void onRotateMove(View v) {
    }

    @Override
    public void onRotateUp(View v) {


    }

    @Override
    public void onDelete() {

    }

    @Override
    public void onDoubleTap() {

    }

    @Override
    public void onTouchDown(View v) {

        // Touching any sticker first deselects all of them. onTouchUp then reselects the one that
        // was touched.
        removeImageViewControll();
    }

    @Override
    public void onTouchMove(View v) {

    }

    @Override
    public void onTouchUp(View v) {

        // An image sticker hides the font panel. Any other view is cast to AutofitTextRel, gets
        // its border back and opens the font and color panel.
        if (v instanceof ResizableStickerView) {
            ((ResizableStickerView) v).setBorderVisibility(true);
            fontColorPanel.setVisibility(View.GONE);
        } else {
            ((AutofitTextRel) v).setBorderVisibility(true);
            fontColorPanel.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onScaleMove(View v) {
    }

    @Override
    public void onScaleDown(View v) {
    }

    @Override
    public void onScaleUp(View v) {
    }

    private void confirmText(EditText editText, final Dialog addTextDialog, View v) {

        // Input that is empty or only whitespace keeps the dialog open and shows a toast instead.
        if (editText.getText().toString().trim().length() > 0) {
            removeImageViewControll();
            hideSoftKeyboard(editText);
            addTextDialog.dismiss();
            // Every new text starts from fixed defaults, font f3.ttf and color #A60000, no matter
            // what the user picked for earlier text.
            shadowColor = Color.BLACK;
            bgColor = Color.BLACK;
            fontName = "f3.ttf";
            textColor = Color.parseColor("#A60000");
            textAlpha = 100;
            bgDrawable = "0";
            // Newlines become spaces, so "Happy\nDad" is added as "Happy Dad" on one line.
            String mText = editText.getText().toString().replace("\n", " ");
            // The 200 by 100 dp box is centered horizontally. Its top is 100dp above the layer's
            // middle, so the box's bottom edge sits exactly on the middle.
            textInfo.setPOS_X((stickerLayer.getWidth() / 2 - ImageUtils.dpToPx(this, 100)));
            textInfo.setPOS_Y((stickerLayer.getHeight() / 2 - ImageUtils.dpToPx(this, 100)));
            textInfo.setWIDTH(ImageUtils.dpToPx(this, 200));
            textInfo.setHEIGHT(ImageUtils.dpToPx(this, 100));
            textInfo.setTEXT(mText);
            textInfo.setFONT_NAME(fontName);
            textInfo.setTEXT_COLOR(textColor);
            textInfo.setTEXT_ALPHA(textAlpha);
            textInfo.setBG_COLOR(bgColor);
            textInfo.setSHADOW_COLOR(shadowColor);
            textInfo.setSHADOW_PROG(0);
            textInfo.setBG_DRAWABLE(bgDrawable);
            textInfo.setBG_ALPHA(0);
            textInfo.setROTATION(0.0f);
            textInfo.setFIELD_TWO("");


            // Edit mode assumes the last child of stickerLayer is a text sticker and updates it in
            // place. It then clears the flag, so the next confirm adds new text.
            if (editMode) {
                ((AutofitTextRel) stickerLayer.getChildAt(stickerLayer.getChildCount() - 1)).setTextInfo(textInfo, false);
                ((AutofitTextRel) stickerLayer.getChildAt(stickerLayer.getChildCount() - 1)).setBorderVisibility(true);
                editMode = false;
            } else {
                // The view is added to the layer before its TextInfo is applied. It is then given
                // an id and this activity as its touch listener, and it starts out selected.
                textRel = new AutofitTextRel(this);
                stickerLayer.addView(textRel);
                textRel.setTextInfo(textInfo, false);
                textRel.setId(View.generateViewId());
                textRel.setOnTouchCallbackListener(this);
                textRel.setBorderVisibility(true);
                textRel.setTopBottomShadow(3);
                textRel.setLeftRightShadow(3);
                setRightShadow();
                setBottomShadow();
            }

             // The fonts adapter is rebuilt on each confirm. ItemDispatcher receives font picks,
             // and the panel is shown so the new text can be styled right away.
             final FontsAdapter fontsAdapter = new FontsAdapter(getApplicationContext(), Resources.ItemType.TEXT);
            fontsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            fontsRecycler.setAdapter(fontsAdapter);
            fontsAdapter.setOnFontSelectedListener(new ItemDispatcher(this));
            fontColorPanel.setVisibility(View.VISIBLE);

        } else {
            Toast.makeText(getApplicationContext(), "Please enter some text", Toast.LENGTH_SHORT).show();
        }
    }

}
