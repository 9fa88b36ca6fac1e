/*
 * Runs a greeting-card editor: a square canvas shows one of six frame drawables, and the user adds
 * resizable stickers and text views on top, recolours or re-fonts them, then saves the canvas as a
 * JPEG and moves to a share screen. Click and touch listener classes call the static entry points,
 * which forward to private handlers. Both the sticker button and save set the type field and go
 * through showInterstitial, which calls passActivity either at once or after the ad closes. The
 * selected sticker or text is the one whose border is visible, and colour and font changes apply
 * only to such views.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.stickerviewnew.AutofitTextRel;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.stickerviewnew.ComponentInfo;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.stickerviewnew.ImageUtils;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.stickerviewnew.ResizableStickerView;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.stickerviewnew.TextInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Random;

/**
 * Receives touch callbacks from every sticker and text view it creates, because each one is
 * registered with this activity as its listener.
 */
public class FathersdayGreetings extends AppCompatActivity implements ResizableStickerView.TouchEventListener, AutofitTextRel.TouchEventListener {
    public ImageView frameView;
    public RecyclerView frameRecyclerView, fontsRecyclerView;
    /**
     * Frames chosen by index: the "position" intent extra and the frame list's click callback both
     * index into this array.
     */
    public int[] frameResIds = {
            R.drawable.greeting1,
            R.drawable.greeting2,
            R.drawable.greeting3,
            R.drawable.greeting4,
            R.drawable.greeting5,
            R.drawable.greeting6
    };
    public int textColor = Color.parseColor("#000000");
    public RelativeLayout parentLayout;
    /**
     * Current text style values; the constructor sets them and addTextFromDialog resets them to
     * the same defaults before building each new text view.
     */
    public int shadowColor, bgColor, textAlpha;
    public String bgDrawable;
    /**
     * Path of the last saved JPEG, written by saveAndShare and read by passActivity when it starts
     * the share screen.
     */
    private String sharePath;
    public RelativeLayout textContainer;
    public LinearLayout fontAndColorLayout;
    public SeekBarColorPicker colorPicker;
    private boolean editMode;
    private TextInfo textInfo;
    private AutofitTextRel currentTextView;
    /**
     * Chooses where passActivity goes: 1 opens the sticker picker, 2 opens the share screen, and
     * any other value does nothing.
     */
    private int type;
    /**
     * Static, so the last chosen font is shared by every instance of this activity; setTextFonts
     * and addTextFromDialog overwrite it.
     */
    public static String fontName = "cake51.TTF";

    public FathersdayGreetings() {
        this.shadowColor = Color.BLACK;
        this.bgColor = Color.BLACK;
        this.textAlpha = 100;
        this.bgDrawable = "0";
        this.editMode = false;
    }

    /**
     * Builds a 140 dp square sticker from the bitmap and adds it to the text container as the only
     * selected view, with its border shown.
     */
    private void addSticker(String resId, String stkrPath, Bitmap bitmap, int opacity, int feather) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Hides every other view's border first, so the new sticker is the only selected view.
        removeImageViewControll();
        ComponentInfo mComponentInfo = new ComponentInfo();
        // Both coordinates use the screen width because the canvas is a square with that side;
        // subtracting 70 dp, half of the 140 dp size, centres the sticker.
        mComponentInfo.setPOS_X((metrics.widthPixels / 2) - ImageUtils.dpToPx(this, 70));
        mComponentInfo.setPOS_Y((metrics.widthPixels / 2) - ImageUtils.dpToPx(this, 70));
        mComponentInfo.setWIDTH(ImageUtils.dpToPx(this, 140));
        mComponentInfo.setHEIGHT(ImageUtils.dpToPx(this, 140));
        mComponentInfo.setROTATION(0.0f);
        mComponentInfo.setRES_ID(resId);
        mComponentInfo.setBITMAP(bitmap);
        mComponentInfo.setCOLORTYPE("colored");
        mComponentInfo.setTYPE("STICKER");
        mComponentInfo.setSTC_OPACITY(opacity);
        mComponentInfo.setfeather(feather);
        mComponentInfo.setSTKR_PATH(stkrPath);
        mComponentInfo.setFIELD_TWO("0,0");
        ResizableStickerView mStickerView = new ResizableStickerView(this);
        mStickerView.optimizeScreen(0.0f, 0.0f);
        // Passes the canvas size to the sticker view before its component info is set.
        mStickerView.setMainLayoutWH(this.parentLayout.getWidth(), this.parentLayout.getHeight());
        mStickerView.setComponentInfo(mComponentInfo);
        mStickerView.setId(View.generateViewId());
        this.textContainer.addView(mStickerView);
        // Registers this activity for the sticker's touch callbacks, which drive selection in
        // onTouchDown and onTouchUp.
        mStickerView.setOnTouchCallbackListener(this);
        mStickerView.setBorderVisibility(true);
    }

    // Decodes the image, downsampling it to about 1.2 megapixels.
    private Bitmap getBitmap(Uri uri) {
        Bitmap resizedBitmap = null;
        BitmapFactory.Options o;
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(uri);
            o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            // Bounds-only decode: fills outWidth and outHeight without allocating pixels, so the
            // stream must be reopened for the real decode.
            BitmapFactory.decodeStream(in, null, o);
            if (in != null) {
                in.close();
            }
            // Finds the first scale whose area divided by scale squared is at or below 1.2 MP. For
            // 4000x3000 (12 MP): scale 3 gives 1.33 MP, scale 4 gives 0.75 MP, so the loop stops
            // at 4.
            int scale = 1;
            while (o.outWidth * o.outHeight * (1.0d / Math.pow(scale, 2.0d)) > 1200000.0d) {
                scale++;
            }

            in = getContentResolver().openInputStream(uri);
            if (scale > 1) {
                // Steps back to the last scale that still left the image above 1.2 MP (3 in the
                // example), so the sampled decode is never below the target and the exact resize
                // below only shrinks it.
                scale--;
                BitmapFactory.Options o2 = new BitmapFactory.Options();
                o2.inSampleSize = scale;
                Bitmap b = BitmapFactory.decodeStream(in, null, o2);
                int bHeight = b != null ? b.getHeight() : 0;
                int bWidth = b != null ? b.getWidth() : 0;
                // Solves for the size whose aspect ratio matches the decoded image and whose area
                // is 1.2 MP: y = sqrt(1200000 / (w / h)) and x = y * w / h. For a 4:3 image, y =
                // sqrt(900000) ≈ 948 and x ≈ 1264.
                double y = Math.sqrt(1200000.0d / ((double) bWidth / bHeight));
                double x = y / bHeight * bWidth;
                if (b != null) {
                    resizedBitmap = Bitmap.createScaledBitmap(b, (int) x, (int) y, true);
                    // The sampled bitmap is recycled once the scaled copy exists, so only the
                    // resized one is kept.
                    b.recycle();
                }
                System.gc();
            } else {
                // Images already at or below 1.2 MP are decoded at full size. Any exception makes
                // the method return null, closing the stream still open.
                resizedBitmap = BitmapFactory.decodeStream(in);
            }
            if (in != null) {
                in.close();
            }
            return resizedBitmap;
        } catch (Exception e) {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception ignored) {
            }
            return null;
        }
    }

    /**
     * Loads the next interstitial into the static SplashActivity.interstitial field, which other
     * activities read too. A failed load sets that field to null, so showInterstitial later goes
     * straight on.
     */
    private void loadInterstitial() {
        InterstitialAd.load(FathersdayGreetings.this, this.getString(R.string.interstitial_id), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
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

    private void passActivity() {
        if (type == 1) {
            // Request code 300 is the code onActivityResult checks before it reads the picked
            // sticker.
            startActivityForResult(new Intent(getApplicationContext(), StickerActivity.class), 300);
        } else if (type == 2) {
            Intent intent = new Intent(getApplicationContext(), Share.class);
            intent.putExtra("path", sharePath);
            startActivity(intent);
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 into a "HappyFathers" folder under the shared
     * Pictures directory and returns its absolute path.
     */
    private String saveToGallery(Bitmap content) {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + "HappyFathers" + "/");
        // Creates the folder if it is missing; the result is not checked, so a failure only shows
        // up when the write fails.
        mediaStorageDir.mkdirs();
        // The file name uses a random number below 10000. If a file with that name already exists,
        // another number is drawn, so no earlier save is replaced. A failed write gives null.
        String mImageName = "image-" + new Random().nextInt(10000) + ".jpg";
        File f = new File(mediaStorageDir, mImageName);
        while (f.exists()) {
            f = new File(mediaStorageDir, "image-" + new Random().nextInt(10000) + ".jpg");
        }
        try (FileOutputStream out = new FileOutputStream(f)) {
            content.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Image could not be saved", Toast.LENGTH_SHORT).show();
            return null;
        }
        return f.getAbsolutePath();
    }

    /**
     * Sets the top/bottom shadow to zero on every text view whose border is visible, which after
     * removeImageViewControll is only the newly added one.
     */
    private void setBottomShadow() {
        int childCount = this.textContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = this.textContainer.getChildAt(i);
            if (view instanceof AutofitTextRel) {
                AutofitTextRel mTextRel = (AutofitTextRel) view;
                if (mTextRel.getBorderVisibility()) {
                    mTextRel.setTopBottomShadow(0.0f);
                }
            }
        }
    }

    /**
     * Like setBottomShadow, but for the left/right shadow of each text view with a visible border.
     */
    private void setRightShadow() {
        int childCount = this.textContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = this.textContainer.getChildAt(i);
            if (view instanceof AutofitTextRel) {
                AutofitTextRel mTextRel = (AutofitTextRel) view;
                if (mTextRel.getBorderVisibility()) {
                    mTextRel.setLeftRightShadow(0.0f);
                }
            }
        }
    }

    /**
     * Stores the font in the static field even when no text view is selected; only text views with
     * a visible border get the new font at once.
     */
    private void setTextFonts(String fontName) {
        FathersdayGreetings.fontName = fontName;

        int childCount = this.textContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = this.textContainer.getChildAt(i);
            if (view instanceof AutofitTextRel) {
                AutofitTextRel mTextRel = (AutofitTextRel) view;
                if (mTextRel.getBorderVisibility()) {
                    mTextRel.setTextFont(FathersdayGreetings.fontName);
                }
            }
        }
    }

    private void showInterstitial() {
        // With an ad loaded, navigation waits until the ad is dismissed or fails to show. Without
        // one, passActivity runs at once.
        if (SplashActivity.interstitial != null) {
            SplashActivity.interstitial.show(this);
            // Marks an ad as showing in the shared flag; each callback below clears the flag once
            // the ad closes or fails.
            Openads.isShowingAd = true;
        } else {
            passActivity();
        }
        // The callback is attached after show() and is still in place when the ad's events arrive.
        // onAdShowedFullScreenContent clears the static ad so it is not shown twice, and dismissal
        // loads a new one before navigating.
        if (SplashActivity.interstitial != null) {
            SplashActivity.interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    loadInterstitial();
                    passActivity();
                    Openads.isShowingAd = false;
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    SplashActivity.interstitial = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    System.out.println(adError);
                    SplashActivity.interstitial = null;
                    passActivity();
                    Openads.isShowingAd = false;
                }
            });
        }
    }

    /**
     * Applies the colour picker's colour to each selected view: text views get a new text colour
     * and stickers are tinted. textColor changes only when a selected text view exists.
     */
    private void updateColor(int color) {
        int childCount = this.textContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = this.textContainer.getChildAt(i);
            if (view instanceof AutofitTextRel) {
                AutofitTextRel mTextRel = (AutofitTextRel) view;
                if (mTextRel.getBorderVisibility()) {
                    mTextRel.setTextColor(color);
                    this.textColor = color;
                }
            }
            if (view instanceof ResizableStickerView) {
                ResizableStickerView resizableStickerView = (ResizableStickerView) view;
                if (resizableStickerView.getBorderVisibility()) {
                    resizableStickerView.setColor(color);
                }
            }
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.greeting_activity);
        findViewById(R.id.back).setOnClickListener(new GreetingsClickListener(this, 0));
        textInfo = new TextInfo();
        textContainer = findViewById(R.id.txt_stkr_rel);
        fontAndColorLayout = findViewById(R.id.fontAndColor);
        parentLayout = findViewById(R.id.parentRelative);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Width in pixels from the default display, used as both sides of the canvas.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Makes the canvas a square with the screen width as its side, centred.
        RelativeLayout.LayoutParams placeHolderLayoutParams = new RelativeLayout.LayoutParams(displayMetrics.widthPixels, displayMetrics.widthPixels);
        placeHolderLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        parentLayout.setLayoutParams(placeHolderLayoutParams);
        frameView = findViewById(R.id.frameView);
        fontsRecyclerView = findViewById(R.id.fontsRecyclerView);
        colorPicker = findViewById(R.id.seekBarColorPicker);
        frameView.setImageResource(frameResIds[getIntent().getIntExtra("position", 0)]);
        frameRecyclerView = findViewById(R.id.frameRecycler);
        // Horizontal frame list; its clicks come back through FontAndNameListener and
        // onFrameSelected to applyFrame.
        NameAdapter nameAdapter = new NameAdapter(getApplicationContext(), frameResIds, true);
        frameRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
        frameRecyclerView.setAdapter(nameAdapter);
        nameAdapter.setOnClickItemListener(new FontAndNameListener(this, 1));
        // Touching empty canvas goes through TouchDispatcher to handleBackgroundTouch, which
        // deselects everything.
        parentLayout.setOnTouchListener(new TouchDispatcher(this));
        colorPicker.setProgress(1791);
        // Only progress changes act; colours update live while the picker is dragged, and start
        // and stop are ignored.
        colorPicker.setOnSeekBarColorChangedListener(new SeekBarColorPicker.OnColorChangedListener() {
            @Override
            public void onStartColorChanged(int color, int progress) {
            }

            @Override
            public void onProgressColorChanged(int color, int progress) {
                updateColor(color);
            }

            @Override
            public void onStopColorChanged(int color, int progress) {
            }
        });
        // Each button gets its own GreetingsClickListener, and the number picks which static entry
        // point it calls.
        findViewById(R.id.sticker).setOnClickListener(new GreetingsClickListener(this, 1));
        findViewById(R.id.text).setOnClickListener(new GreetingsClickListener(this, 2));
        findViewById(R.id.save).setOnClickListener(new GreetingsClickListener(this, 3));
        findViewById(R.id.fontDone).setOnClickListener(new GreetingsClickListener(this, 4));
        findViewById(R.id.frame).setOnClickListener(new GreetingsClickListener(this, 5));
    }

    /**
     * Static entry points for the listener classes (GreetingsClickListener, TouchDispatcher,
     * DialogSaveClickListener, FontAndNameListener), which reach the private handlers through them.
     */
    public static void onCloseClicked(FathersdayGreetings greetings, View view) {
        greetings.closeScreen(view);
    }

    public static void onStickerClicked(FathersdayGreetings greetings, View view) {
        greetings.startStickerFlow(view);
    }

    public static void onTextClicked(FathersdayGreetings greetings, View view) {
        greetings.startTextFlow(view);
    }

    public static void onSaveClicked(FathersdayGreetings greetings, View view) {
        greetings.saveAndShare(view);
    }

    public static void onBackClicked(FathersdayGreetings greetings, View view) {
        greetings.goBack(view);
    }

    public static void toggleFrameList(FathersdayGreetings greetings, View view) {
        greetings.toggleFrames(view);
    }

    public static boolean onBackgroundTouch(FathersdayGreetings greetings, View view, MotionEvent motionEvent) {
        return greetings.handleBackgroundTouch(view, motionEvent);
    }

    public static void confirmTextDialog(FathersdayGreetings greetings, EditText editText, Dialog dialog, View view) {
        greetings.addTextFromDialog(editText, dialog, view);
    }

    public static void onFontSelected(FathersdayGreetings greetings, int index) {
        greetings.applyFont(index);
    }

    public static void onFrameSelected(FathersdayGreetings greetings, int position) {
        greetings.applyFrame(position);
    }

    private void closeScreen(View view) {
        finish();
    }

    private void applyFrame(int position) {
        // Swaps only the frame image; stickers and text already on the canvas stay where they are.
        frameView.setImageResource(frameResIds[position]);
    }

    /**
     * Clears every selection border and hides the font/colour panel; returning true consumes the
     * touch.
     */
    private boolean handleBackgroundTouch(View view, MotionEvent motionEvent) {
        removeImageViewControll();
        fontAndColorLayout.setVisibility(View.GONE);
        return true;
    }

    private void startStickerFlow(View view) {
        // Sticker selection is shown only after the interstitial step; passActivity opens the
        // picker because type is 1.
        this.type = 1;
        showInterstitial();
    }

    private void startTextFlow(View view) {
        frameRecyclerView.setVisibility(View.GONE);
        showTextDialog();
    }

    /**
     * Captures the whole canvas, frame, stickers and text, as a bitmap, saves it, then shows the
     * interstitial before going to the share screen.
     */
    private void saveAndShare(View view) {
        // Hides the selection borders first so they are not drawn into the saved image.
        removeImageViewControll();
        parentLayout.setDrawingCacheEnabled(true);
        parentLayout.setDrawingCacheBackgroundColor(0xffffffff);
        // Copies the drawing cache before disabling it, because disabling discards the cached
        // bitmap. The white cache background fills transparent areas.
        Bitmap bitmap = Bitmap.createBitmap(parentLayout.getDrawingCache());
        parentLayout.setDrawingCacheEnabled(false);
        sharePath = saveToGallery(bitmap);
        // A failed save has already shown a toast; returning here skips the ad and the share
        // screen.
        if (sharePath == null) {
            return;
        }
        type = 2;
        showInterstitial();
    }

    private void goBack(View view) {
        onBackPressed();
    }

    private void toggleFrames(View view) {
        // Flips the frame list between visible and gone on each press.
        frameRecyclerView.setVisibility(frameRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked sticker arrives through the static StickerActivity.stickerBitmap field rather
        // than the result intent. Clearing it after use stops a later result from adding the same
        // bitmap again.
        if (requestCode == 300 && StickerActivity.stickerBitmap != null) {
            addSticker("", "", StickerActivity.stickerBitmap, 255, 0);
            StickerActivity.stickerBitmap = null;
        }
    }

    /**
     * The first back press closes the font/colour panel and deselects; only when the panel is
     * hidden does back leave the activity.
     */
    @Override
    public void onBackPressed() {
        if (fontAndColorLayout.getVisibility() == View.VISIBLE) {
            fontAndColorLayout.setVisibility(View.GONE);
            removeImageViewControll();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Clears every border on touch-down; onTouchUp then shows the border on the touched view, so
     * only one view stays selected.
     */
    @Override
    public void onTouchDown(View view) {
        removeImageViewControll();
    }

    @Override
    public void onTouchMove(View view) {

    }

    @Override
    public void onTouchUp(View view) {
        // Stickers hide the font/colour panel and any other view, treated as text, shows it, so
        // font choices apply only while text is selected.
        if (view instanceof ResizableStickerView) {
            ((ResizableStickerView) view).setBorderVisibility(true);
            fontAndColorLayout.setVisibility(View.GONE);
        } else {
            ((AutofitTextRel) view).setBorderVisibility(true);
            fontAndColorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDoubleTap() {
    }

    @Override
    public void onDelete() {
    }

    @Override
    public void onEdit(View view, Uri uri) {
    }

    @Override
    public void onRotateDown(View view) {
    }

    @Override
    public void onRotateMove(View view) {
    }

    @Override
    public void onRotateUp(View view) {
    }

    @Override
    public void onScaleDown(View view) {
    }

    @Override
    public void onScaleMove(View view) {
    }

    @Override
    public void onScaleUp(View view) {
    }

    /**
     * Deselects every sticker and text view by hiding its border; it does nothing while
     * textContainer is still unset.
     */
    public void removeImageViewControll() {
        if (textContainer != null) {
            int childCount = textContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = textContainer.getChildAt(i);
                if (childAt instanceof AutofitTextRel) {
                    ((AutofitTextRel) childAt).setBorderVisibility(false);
                }
                if (childAt instanceof ResizableStickerView) {
                    ((ResizableStickerView) childAt).setBorderVisibility(false);
                }
            }
        }
    }

    public void showTextDialog() {
        // Full-screen, cancelable, title-less dialog with a transparent background; its Add button
        // leads through DialogSaveClickListener and confirmTextDialog to addTextFromDialog.
        Dialog dialog = new Dialog(FathersdayGreetings.this, R.style.Dialog);
        // The feature must be requested before setContentView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(R.layout.add_text_dialog);
        EditText editText = dialog.findViewById(R.id.edittext);
        dialog.findViewById(R.id.add).setOnClickListener(new DialogSaveClickListener(this, editText, dialog));
        dialog.show();
    }

    /**
     * Adds the entered text as a new text view, or updates the last child in edit mode, then opens
     * the font panel. Empty or whitespace-only input shows a toast and leaves the dialog open.
     */
    private void addTextFromDialog(EditText editText, Dialog dialog, View view) {
        if (editText.getText().toString().trim().length() > 0) {
            removeImageViewControll();
            hideSoftKeyboard(editText);
            dialog.dismiss();
            shadowColor = Color.BLACK;
            bgColor = Color.BLACK;
            // Each new text starts with this font and a dark red colour, replacing whatever font
            // was chosen last.
            fontName = "f3.ttf";
            textColor = Color.parseColor("#A60000");
            textAlpha = 100;
            bgDrawable = "0";

            // Newlines become spaces, so the text is kept to one line.
            String text = editText.getText().toString().replace("\n", " ");
            // The 200x100 dp box is centred horizontally but ends at the vertical centre. For a
            // 1080 px container at 3x density, 100 dp is 300 px, so POS_Y is 540 − 300 = 240 and
            // the box spans 240 to 540.
            textInfo.setPOS_X((textContainer.getWidth() / 2) - ImageUtils.dpToPx(FathersdayGreetings.this, 100));
            textInfo.setPOS_Y((textContainer.getHeight() / 2) - ImageUtils.dpToPx(FathersdayGreetings.this, 100));
            textInfo.setWIDTH(ImageUtils.dpToPx(FathersdayGreetings.this, 200));
            textInfo.setHEIGHT(ImageUtils.dpToPx(FathersdayGreetings.this, 100));
            // The same textInfo object is filled and passed for every text that is added.
            textInfo.setTEXT(text);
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
            // Edit mode reuses the last child of the container and casts it to a text view, so
            // that child has to be the text being edited.
            if (editMode) {
                ((AutofitTextRel) textContainer.getChildAt(textContainer.getChildCount() - 1)).setTextInfo(textInfo, false);
                ((AutofitTextRel) textContainer.getChildAt(textContainer.getChildCount() - 1)).setBorderVisibility(true);
                editMode = false;
            } else {
                currentTextView = new AutofitTextRel(FathersdayGreetings.this);
                textContainer.addView(currentTextView);
                currentTextView.setTextInfo(textInfo, false);
                currentTextView.setId(View.generateViewId());
                currentTextView.setOnTouchCallbackListener(FathersdayGreetings.this);
                currentTextView.setBorderVisibility(true);
                // A new view first gets a shadow of 3 on both axes; the two calls below then set
                // both to zero on every bordered text view, and that includes this one.
                currentTextView.setTopBottomShadow(3.0f);
                currentTextView.setLeftRightShadow(3.0f);
                setRightShadow();
                setBottomShadow();
            }
            // A new fonts adapter is built for each added text; its picks come back through
            // FontAndNameListener and onFontSelected to applyFont.
            FontsAdapter fontsAdapter = new FontsAdapter(getApplicationContext(), Resources.ItemType.TEXT);
            fontsRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            fontsRecyclerView.setAdapter(fontsAdapter);
            fontsAdapter.setOnFontSelectedListener(new FontAndNameListener(this, 0));
            fontAndColorLayout.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(getApplicationContext(), "Please enter some text", Toast.LENGTH_SHORT).show();
        }
    }

    private void applyFont(int index) {
        // The index refers to the app's own Resources.fonts array, not to Android resources.
        setTextFonts(Resources.fonts[index]);
    }

    /**
     * Hides the keyboard using the edit field's window token, before the dialog is dismissed.
     */
    public void hideSoftKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
