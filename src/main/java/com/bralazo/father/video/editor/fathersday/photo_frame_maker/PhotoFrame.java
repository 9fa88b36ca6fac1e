/*
 * Composes a square picture from a photo, a chosen frame image and movable text and sticker
 * overlays, then saves it as a JPEG and opens a share screen. The photo comes from the launching
 * intent or from the picker, and getBitmap shrinks it to about 1.2 million pixels. Overlays are
 * children of relativeLayout, and a visible border marks the ones that color and font changes
 * reach. Before the sticker or share screen opens, showInterstitial may show an ad; flag then
 * picks which screen passActivity opens. Ad state is shared through SplashActivity.interstitial
 * and Openads.isShowingAd, and a chosen sticker comes back through StickerActivity.stickerBitmap.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker;

import android.annotation.SuppressLint;
import android.app.Dialog;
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
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.touch.MultiTouchListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Random;

public class PhotoFrame extends AppCompatActivity implements ResizableStickerView.TouchEventListener, AutofitTextRel.TouchEventListener {
    /**
     * Static, so the last font set by addTextFromDialog or setTextFonts stays for the process, not
     * just this screen.
     */
    public static String fontName = "cake51.TTF";
    public ImageView frameView;
    public ImageView photoView;
    public RelativeLayout relativeLayout;
    public RelativeLayout parentRelative;
    public LinearLayout fontAndColor;
    public RecyclerView fontsRecycler;
    public SeekBarColorPicker colorPicker;
    public RecyclerView frameRecyclerView;
    /**
     * Set only when a new text view is added, so it holds the most recent one, not the touched
     * one.
     */
    private AutofitTextRel mCurrentView;
    /**
     * Set by saveAndShare before showInterstitial, so passActivity can hand the saved path to
     * Share after the ad closes.
     */
    private String outputFile;
    private TextInfo textInfo;
    /**
     * Chooses the screen passActivity opens: 1 for the sticker picker, 2 for sharing. Any other
     * value, including the starting 0, opens nothing.
     */
    private int flag;
    /**
     * Indexed by the launching intent's "position" extra and by frame list clicks, so those values
     * must lie in 0 to 14.
     */
    public static int[] SAMPLE_FRAME_ID = new int[]{
            R.drawable.frame1,
            R.drawable.frame2,
            R.drawable.frame3,
            R.drawable.frame4,
            R.drawable.frame5,
            R.drawable.frame6,
            R.drawable.frame7,
            R.drawable.frame8,
            R.drawable.frame9,
            R.drawable.frame10,
            R.drawable.frame11,
            R.drawable.frame12,
            R.drawable.frame13,
            R.drawable.frame14,
            R.drawable.frame15

    };
    public int textColor = Color.parseColor("#000000");
    public int shadowColor;
    public int bgColor;
    public int textAlpha;
    public String bgDrawable;
    /**
     * When true, addTextFromDialog updates the last child of relativeLayout instead of adding a
     * new text view.
     */
    private boolean isEdit;

    public PhotoFrame() {
        shadowColor = Color.BLACK;
        bgColor = Color.BLACK;
        textAlpha = 100;
        bgDrawable = "0";
        isEdit = false;
    }

    /**
     * Deselects every overlay, then adds a new 140 by 140 dp sticker with its border showing, so
     * it is the only selected overlay. filePath and stkrPath are stored in the ComponentInfo as
     * given.
     */
    private void addSticker(String filePath, String stkrPath, Bitmap bmp, int opacity, int feather) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        removeImageViewControll();


        ComponentInfo componentInfo = new ComponentInfo();
        // Both offsets use the screen width because onCreate makes parentRelative a square of that
        // width. With 1080 px width and 3 px per dp: 540 - 210 = 330 on each axis, and a 420 px
        // sticker then spans 330 to 750, centered at 540.
        componentInfo.setPOS_X(metrics.widthPixels / 2 - ImageUtils.dpToPx(this, 70));
        componentInfo.setPOS_Y(metrics.widthPixels / 2 - ImageUtils.dpToPx(this, 70));
        componentInfo.setWIDTH(ImageUtils.dpToPx(this, 140));
        componentInfo.setHEIGHT(ImageUtils.dpToPx(this, 140));
        componentInfo.setROTATION(0);
        componentInfo.setRES_ID(filePath);
        componentInfo.setBITMAP(bmp);
        componentInfo.setCOLORTYPE("colored");
        componentInfo.setTYPE("STICKER");
        componentInfo.setSTC_OPACITY(opacity);
        componentInfo.setfeather(feather);
        componentInfo.setSTKR_PATH(stkrPath);
        componentInfo.setFIELD_TWO("0," + "0");

        /**
         * Add To Layout
         */
        ResizableStickerView stickerView;
        stickerView = new ResizableStickerView(this);
        stickerView.optimizeScreen(0, 0);
        // Gives the sticker the size of the whole square canvas, taken from parentRelative rather
        // than relativeLayout.
        stickerView.setMainLayoutWH(parentRelative.getWidth(), parentRelative.getHeight());
        stickerView.setComponentInfo(componentInfo);
        stickerView.setId(View.generateViewId());
        relativeLayout.addView(stickerView);
        stickerView.setOnTouchCallbackListener(this);
        stickerView.setBorderVisibility(true);

    }

    /**
     * Decodes in two passes over the same URI. The first reads only the bounds; the second reads
     * the pixels, down-sampled when needed so the result has about 1.2 million pixels or fewer.
     * The bounds pass uses up the stream, so it is closed and opened again.
     */
    private Bitmap getBitmap(Uri selectedImage) {
        Bitmap myBitmap = null;
        InputStream in = null;
        try {
            int inWidth = 0;
            int inHeight = 0;
            in = getContentResolver().openInputStream(selectedImage);
            // Decode image size (decode metadata only, not the whole image)
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);
            if (in != null) {
                in.close();
                in = null;
            }

            // save width and height
            inWidth = options.outWidth;
            inHeight = options.outHeight;

            int sampleSize = 1;
            // Finds the smallest whole sampleSize whose square divides the pixel count to 1.2
            // million or below. For 4000 by 3000 (12 million): 1 gives 12M, 2 gives 3M, 3 gives
            // about 1.33M, and 4 gives 0.75M, so the loop stops at 4.
            while (((inWidth * inHeight) * (1 / Math.pow(sampleSize, 2))) > 1200000) {
                sampleSize++;
            }
            // decode full image pre-resized
            in = getContentResolver().openInputStream(selectedImage);

            if (sampleSize > 1) {

                // Steps back one so the rough decode stays above the target; the precise
                // scale-down below then lands on it. In the 4000 by 3000 case sample 3 is used. An
                // image just over the limit, say 1.5M pixels, ends at sample 1 and is decoded at
                // full size before scaling.
                sampleSize = sampleSize - 1;
                options = new BitmapFactory.Options();
                options.inSampleSize = sampleSize;
                Bitmap roughBitmap = BitmapFactory.decodeStream(in, null, options);

                int roughHeight = 0, roughWidth = 0;
                if (roughBitmap != null) {
                    roughHeight = roughBitmap.getHeight();
                    roughWidth = roughBitmap.getWidth();
                }

                // scale to fixed pixel size
                double fixpixel = (1200000);

                // Solves height times height times aspect = 1.2M for the height. For a 4:3 rough
                // bitmap: sqrt(1,200,000 / 1.333) = about 948.7, so the height is 948 and the
                // width is 948.7 × 4/3, giving 1264. The aspect ratio is kept and the area is just
                // under 1.2M.
                double ratio = Math.sqrt(fixpixel / ((double) roughWidth / roughHeight));

                double factor = ratio / roughHeight;
                int desiredHeight = (int) ratio;
                int desiredWidth = (int) (factor * roughWidth);

                Bitmap resizedBitmap = null;
                if (roughBitmap != null) {
                    resizedBitmap = Bitmap.createScaledBitmap(roughBitmap, desiredWidth, desiredHeight, true);
                    // The rough bitmap is recycled once the scaled copy exists, so only one
                    // full-size bitmap stays in memory.
                    roughBitmap.recycle();
                }
                myBitmap = resizedBitmap;
                System.gc();
            } else {
                // At 1.2 million pixels or fewer, the image is decoded at its own size with no
                // scaling.
                myBitmap = BitmapFactory.decodeStream(in);
            }
            // close the input stream
            if (in != null) {
                in.close();
            }
        } catch (Exception e) {
            // Any failure here, such as a stream that cannot be opened, gives null, and a stream
            // still open is closed. Callers pass the result straight to setImageBitmap.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception ignored) {
            }
            return null;
        }
        return myBitmap;
    }

    private void showInterstitial() {
        // With an ad ready, the next screen opens only from the dismiss callback, or from the one
        // that says the ad failed to show. With no ad it opens at once.
        if (SplashActivity.interstitial != null) {
            // show is called before the callback below is attached. Openads.isShowingAd stays true
            // until the dismiss or show-failure callback clears it.
            SplashActivity.interstitial.show(PhotoFrame.this);
            Openads.isShowingAd = true;
        } else {
            passActivity();
        }
        if (SplashActivity.interstitial != null) {
            SplashActivity.interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    loadInterstitial();
                    passActivity();
                    Openads.isShowingAd = false;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    System.out.println(adError);
                    SplashActivity.interstitial = null;
                    passActivity();
                    Openads.isShowingAd = false;
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Clears the shared ad once it is on screen, so the same ad is never shown
                    // twice; a new one is loaded only after dismissal.
                    SplashActivity.interstitial = null;
                }
            });
        }
    }

    /**
     * Loads the next ad into the shared SplashActivity.interstitial. A load failure leaves it
     * null, so the next showInterstitial goes straight to passActivity.
     */
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.interstitial_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError interstitialAdLoadError) {
                SplashActivity.interstitial = null;
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                SplashActivity.interstitial = interstitialAd;
            }
        });
    }

    private void passActivity() {
        if (flag == 1) {
            // Request code 300; onActivityResult reads the chosen sticker from the static
            // StickerActivity.stickerBitmap.
            startActivityForResult(new Intent(getApplicationContext(), StickerActivity.class), 300);
        } else if (flag == 2) {
            Intent intent = new Intent(getApplicationContext(), Share.class);
            intent.putExtra("path", outputFile);
            startActivity(intent);
        }
    }

    /**
     * Static entry points for the listener classes (TouchDispatcher, DialogSaveClickListener),
     * which reach the private handlers through them.
     */
    public static boolean onParentTouch(PhotoFrame photoFrame, View view, MotionEvent event) {
        return photoFrame.handleParentTouch(view, event);
    }

    public static void onTextDialogAddClick(PhotoFrame photoFrame, EditText editText, Dialog dialog, View view) {
        photoFrame.addTextFromDialog(editText, dialog, view);
    }

    private void closeScreen(View view) {
        finish();
    }

    /**
     * position comes from the frame list, whose adapter was built from SAMPLE_FRAME_ID, so it
     * indexes the same array.
     */
    private void applyFrame(int position) {
        frameView.setImageResource(SAMPLE_FRAME_ID[position]);
    }

    /**
     * A touch on the canvas background deselects every overlay and hides the font and color panel.
     * Returning true consumes the touch.
     */
    private boolean handleParentTouch(View view, MotionEvent event) {
        removeImageViewControll();
        fontAndColor.setVisibility(View.GONE);
        return true;
    }

    private void launchPicker(View view) {
        frameRecyclerView.setVisibility(View.GONE);
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        // Request code 200 sends the picked image to onActivityResult, which replaces the photo.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 200);
    }

    private void startStickerFlow(View view) {
        flag = 1;
        showInterstitial();
    }

    private void startTextFlow(View view) {
        frameRecyclerView.setVisibility(View.GONE);
        showTextDialog();
    }

    private void saveAndShare(View view) {
        // Borders are hidden first so the selection outlines do not show up in the saved image.
        removeImageViewControll();
        parentRelative.setDrawingCacheEnabled(true);
        // Any part of the canvas with nothing drawn on it comes out white in the capture, not
        // transparent.
        parentRelative.setDrawingCacheBackgroundColor(0xFFFFFFFF);
        // The bitmap is taken while the drawing cache is on; the cache is turned off right after.
        Bitmap bitmap = Bitmap.createBitmap(parentRelative.getDrawingCache());
        parentRelative.setDrawingCacheEnabled(false);


        outputFile = saveToGallery(bitmap);
        // A failed save has already shown a toast in saveToGallery; no ad or share screen follows.
        if (outputFile == null) {
            return;
        }
        flag = 2;
        showInterstitial();
    }

    private void goBack(View view) {
        onBackPressed();
    }

    /**
     * Flips the frame list between shown and gone; the photo, sticker and text actions also hide
     * it.
     */
    private void toggleFrameList(View view) {
        if (frameRecyclerView.getVisibility() == View.VISIBLE) {
            frameRecyclerView.setVisibility(View.GONE);
        } else {
            frameRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void addTextFromDialog(EditText editText, Dialog dialog, View view) {
        // Input that is empty or all whitespace is rejected with a toast, and the dialog stays
        // open.
        if (editText.getText().toString().trim().length() > 0) {
            removeImageViewControll();
            hideSoftKeyboard(editText);
            dialog.dismiss();
            String text = editText.getText().toString();
            // Every new text starts from fixed styles, dark red in font f3.ttf. These overwrite
            // the fields and the static fontName, so a font or color picked for an earlier text
            // does not carry over.
            shadowColor = Color.BLACK;
            bgColor = Color.BLACK;
            fontName = "f3.ttf";
            textColor = Color.parseColor("#A60000");
            textAlpha = 100;
            bgDrawable = "0";
            // Line breaks become spaces, so each text is a single line.
            text = text.replace("\n", " ");


            // textInfo is one instance reused for every text; each add overwrites all of its
            // fields.
            textInfo.setPOS_X(relativeLayout.getWidth() / 2 - ImageUtils.dpToPx(this, 100));
            // The 200 by 100 dp box is centered across relativeLayout. Vertically, its top sits
            // 100 dp above the middle, so the box ends at the middle. With a 1080 px square at 3
            // px per dp, the box runs from (240, 240) to (840, 540).
            textInfo.setPOS_Y(relativeLayout.getHeight() / 2 - ImageUtils.dpToPx(this, 100));
            textInfo.setWIDTH(ImageUtils.dpToPx(this, 200));
            textInfo.setHEIGHT(ImageUtils.dpToPx(this, 100));
            textInfo.setTEXT(text);
            textInfo.setFONT_NAME(fontName);
            textInfo.setTEXT_COLOR(textColor);
            textInfo.setTEXT_ALPHA(textAlpha);
            textInfo.setBG_COLOR(bgColor);
            textInfo.setSHADOW_COLOR(shadowColor);
            textInfo.setSHADOW_PROG(0);
            textInfo.setBG_DRAWABLE(bgDrawable);
            textInfo.setBG_ALPHA(0);
            textInfo.setROTATION(0);
            textInfo.setFIELD_TWO("");
            if (isEdit) {

                ((AutofitTextRel) relativeLayout.getChildAt(relativeLayout.getChildCount() - 1)).setTextInfo(textInfo, false);
                ((AutofitTextRel) relativeLayout.getChildAt(relativeLayout.getChildCount() - 1)).setBorderVisibility(true);
                isEdit = false;

            } else {

                mCurrentView = new AutofitTextRel(this);
                relativeLayout.addView(mCurrentView);
                mCurrentView.setTextInfo(textInfo, false);
                mCurrentView.setId(View.generateViewId());
                mCurrentView.setOnTouchCallbackListener(this);
                mCurrentView.setBorderVisibility(true);

                mCurrentView.setTopBottomShadow(3f);
                mCurrentView.setLeftRightShadow(3f);

                // Both loops reach only text views whose border shows; after the
                // removeImageViewControll call above, that is just the new one.
                setRightShadow();
                setBottomShadow();

            }


            // The font list is rebuilt on each add, and its selections go to applyFont, which
            // changes every selected text view.
            FontsAdapter fontsAdapter = new FontsAdapter(getApplicationContext(), Resources.ItemType.TEXT);
            fontsRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            fontsRecycler.setAdapter(fontsAdapter);
            fontsAdapter.setOnFontSelectedListener(this::applyFont);

            fontAndColor.setVisibility(View.VISIBLE);


        } else {
            Toast.makeText(getApplicationContext(), "Please enter some text", Toast.LENGTH_SHORT).show();
        }
    }

    private void applyFont(int position) {
        // position indexes Resources.fonts and must be within its bounds.
        setTextFonts(Resources.fonts[position]);
    }

    /**
     * Recolors each selected overlay, text or sticker. textColor is updated only when a selected
     * text view exists, so the color applied to stickers alone is not stored.
     */
    private void updateColor(int newColor) {
        int childCount = relativeLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = relativeLayout.getChildAt(i);
            if (childAt instanceof AutofitTextRel && ((AutofitTextRel) childAt).getBorderVisibility()) {
                ((AutofitTextRel) childAt).setTextColor(newColor);
                textColor = newColor;
            }
            if (childAt instanceof ResizableStickerView) {
                ResizableStickerView stickerView = (ResizableStickerView) childAt;
                if (stickerView.getBorderVisibility()) {
                    stickerView.setColor(newColor);
                }
            }
        }
    }

    private String saveToGallery(Bitmap bitmap) {
        // Saves under a HappyFathers folder in the shared Pictures directory. mkdirs is called on
        // each save and does nothing if the folder exists.
        File sdcardPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/HappyFathers/");
        sdcardPath.mkdirs();
        // Names draw from only 10,000 values. A name that is already taken is drawn again, so no
        // earlier save is overwritten. A failed write gives null.
        String fileName = "image-" + new Random().nextInt(10000) + ".jpg";
        File imageFile = new File(sdcardPath, fileName);
        while (imageFile.exists()) {
            imageFile = new File(sdcardPath, "image-" + new Random().nextInt(10000) + ".jpg");
        }
        try (FileOutputStream fileOutputStream = new FileOutputStream(imageFile)) {
            // JPEG at quality 90; the try-with-resources closes the stream on both success and
            // failure.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            fileOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Image could not be saved", Toast.LENGTH_SHORT).show();
            return null;
        }
        return imageFile.getAbsolutePath();
    }

    /**
     * Only text views whose border shows are changed, as in setRightShadow and setTextFonts.
     */
    private void setBottomShadow() {
        int childCount = relativeLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = relativeLayout.getChildAt(i);
            if (childAt instanceof AutofitTextRel && ((AutofitTextRel) childAt).getBorderVisibility()) {
                ((AutofitTextRel) childAt).setTopBottomShadow(0);
            }
        }
    }

    private void setRightShadow() {
        int childCount = relativeLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = relativeLayout.getChildAt(i);
            if (childAt instanceof AutofitTextRel && ((AutofitTextRel) childAt).getBorderVisibility()) {
                ((AutofitTextRel) childAt).setLeftRightShadow(0);
            }
        }
    }

    /**
     * Stores the font in the static fontName, then applies it to each selected text view; stickers
     * are left alone.
     */
    private void setTextFonts(String name) {
        fontName = name;
        int childCount = relativeLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = relativeLayout.getChildAt(i);
            if (childAt instanceof AutofitTextRel && ((AutofitTextRel) childAt).getBorderVisibility()) {
                ((AutofitTextRel) childAt).setTextFont(fontName);
            }
        }
    }

    public void hideSoftKeyboard(View view) {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(
                        view.getWindowToken(), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only a successful pick with data replaces the photo. If decoding fails, getBitmap gives
        // null and that null is set on photoView.
        if (requestCode == 200) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Uri selectedImage = data.getData();
                    Bitmap bitmap = getBitmap(selectedImage);
                    photoView.setImageBitmap(bitmap);
                }


            }
        } else if (requestCode == 300) {
            // The static bitmap is cleared after use, so returning to this screen later does not
            // add the same sticker again. If nothing was chosen it stays null and no sticker is
            // added.
            if (StickerActivity.stickerBitmap != null) {
                addSticker("", "", StickerActivity.stickerBitmap, 255, 0);
                StickerActivity.stickerBitmap = null;
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the open font and color panel and deselects overlays; only a second
        // back leaves the screen.
        if (fontAndColor.getVisibility() == View.VISIBLE) {
            fontAndColor.setVisibility(View.GONE);
            removeImageViewControll();
        } else {
            super.onBackPressed();
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.photo_frame);

        findViewById(R.id.back).setOnClickListener(view -> {
            closeScreen(view);
        });

        // Created before any listener can run, because addTextFromDialog writes into this single
        // instance.
        textInfo = new TextInfo();
        relativeLayout = findViewById(R.id.txt_stkr_rel);
        fontAndColor = findViewById(R.id.fontAndColor);
        parentRelative = findViewById(R.id.parentRelative);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        // Makes the canvas a square as wide as the screen, which the sticker placement in
        // addSticker relies on.
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        parentRelative.setLayoutParams(relativeParams);


        frameView = findViewById(R.id.frameView);
        photoView = findViewById(R.id.photoView);
        fontsRecycler = findViewById(R.id.fontsRecyclerView);
        colorPicker = findViewById(R.id.seekBarColorPicker);

        // The "position" extra defaults to 0, the first frame; the photo is decoded from the
        // "photoUri" extra by the same getBitmap used for picked images.
        frameView.setImageResource(SAMPLE_FRAME_ID[getIntent().getIntExtra("position", 0)]);
        Uri photoUri = getIntent().getParcelableExtra("photoUri");
        photoView.setImageBitmap(getBitmap(photoUri));

        frameRecyclerView = findViewById(R.id.frameRecycler);
        // Photo gestures go to MultiTouchListener, while background touches on parentRelative go
        // to TouchDispatcher, which deselects overlays.
        photoView.setOnTouchListener(new MultiTouchListener());

        NameAdapter nameAdapter = new NameAdapter(getApplicationContext(), SAMPLE_FRAME_ID, true);
        frameRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
        frameRecyclerView.setAdapter(nameAdapter);
        nameAdapter.setOnClickItemListener(this::applyFrame);


        parentRelative.setOnTouchListener(new TouchDispatcher(this));

        colorPicker.setProgress(1791);

        colorPicker.setOnSeekBarColorChangedListener(new SeekBarColorPicker.OnColorChangedListener() {
            public void onStartColorChanged(int color, int progress) {
            }

            // Colors are applied on each progress step, not only when the drag ends, so the
            // selected overlays change live.
            public void onProgressColorChanged(int color, int progress) {
                updateColor(color);
            }

            public void onStopColorChanged(int color, int progress) {
            }
        });
        findViewById(R.id.photo).setOnClickListener(this::launchPicker);
        findViewById(R.id.sticker).setOnClickListener(this::startStickerFlow);
        findViewById(R.id.text).setOnClickListener(this::startTextFlow);
        findViewById(R.id.save).setOnClickListener(this::saveAndShare);
        // The done button on the font panel acts like back: it hides the panel first.
        findViewById(R.id.fontDone).setOnClickListener(this::goBack);
        findViewById(R.id.frame).setOnClickListener(this::toggleFrameList);


    }


    @Override
    public void onTouchDown(View view) {
        // Every overlay is deselected when a touch starts, so after onTouchUp only the touched
        // view shows its border.
        removeImageViewControll();

    }

    /**
     * This callback and the others below that have empty bodies do nothing here.
     */
    @Override
    public void onTouchMove(View view) {
    }

    @Override
    public void onTouchUp(View view) {

        // Any view that is not a sticker is cast to a text view. Stickers hide the font and color
        // panel; texts show it.
        if (view instanceof ResizableStickerView) {

            ((ResizableStickerView) view).setBorderVisibility(true);
            fontAndColor.setVisibility(View.GONE);

        } else {
            ((AutofitTextRel) view).setBorderVisibility(true);
            fontAndColor.setVisibility(View.VISIBLE);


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
    public void onScaleDown(View view) {
    }

    @Override
    public void onRotateDown(View view) {
    }

    @Override
    public void onScaleUp(View view) {
    }

    @Override
    public void onRotateUp(View view) {
    }

    @Override
    public void onScaleMove(View view) {

    }

    @Override
    public void onRotateMove(View view) {
    }

    // Hides the selection border of every text and sticker view
    public void removeImageViewControll() {
        // The null check covers calls made before onCreate has set relativeLayout.
        if (relativeLayout != null) {
            int childCount = relativeLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = relativeLayout.getChildAt(i);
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
        final Dialog dialog = new Dialog(PhotoFrame.this, R.style.Dialog);
        // The no-title feature is requested before setContentView, since a window's features must
        // be set before its content is added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Cancelling with back dismisses the dialog and adds no text.
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(R.layout.add_text_dialog);

        final EditText editText = dialog.findViewById(R.id.edittext);
        // The add button passes the typed text and this dialog on, so addTextFromDialog can
        // dismiss the dialog only after the text is accepted.
        dialog.findViewById(R.id.add).setOnClickListener(new DialogSaveClickListener(this, editText, dialog));


        dialog.show();

    }
}
