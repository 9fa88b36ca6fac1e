/*
 * Keeps the photo paths from the starting Intent in a RecyclerListAdapter, which owns the current
 * order. A tap previews an item, and ItemTouchHelper moves are passed back to the adapter through
 * onItemMove. Done takes a snapshot of the adapter's list, and makeBitmaps processes it off the
 * main thread behind a dialog that cannot be cancelled. The next screen starts only after every
 * photo has been tried. The bitmaps go through the static captureBitmaps, not the Intent.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker.photoPicker.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.R;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.photoPicker.adapter.RecyclerListAdapter;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.photoPicker.myinterface.ItemTouchHelperViewHolder;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.photoPicker.myinterface.OnStartDragListener;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.util.FileUtil;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.videoMaker.VideoCreateActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Shows the picked photos ("IMAGE") in a strip that can be reordered by dragging and thinned out,
 * with the tapped photo shown large. Done turns the photos, in the order shown, into square
 * bitmaps of one size for VideoCreateActivity.
 */
public class SwapAndEditActivity extends AppCompatActivity implements OnStartDragListener {
    /**
     * Edge length in pixels of each square output bitmap, and the short-side floor that
     * squareBitmap's subsampling stays above.
     */
    private static final int IMAGE_SIZE = 720;
    /**
     * The count is taken from the adapter's list when Done is pressed, not from the Intent, so
     * removals in the strip count.
     */
    private static final int MIN_IMAGES = 2;
    /**
     * The photos for the video, filled by done before VideoCreateActivity starts.
     */
    public static ArrayList<Bitmap> captureBitmaps = new ArrayList<>();
    private RecyclerListAdapter adapter;
    private ItemTouchHelper itemTouchHelper;
    private ImageView editImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swap_and_edit);
        // The starting Intent must carry this extra, because images is dereferenced below with no
        // null check.
        final ArrayList<String> images = getIntent().getStringArrayListExtra("IMAGE");
        editImage = findViewById(R.id.editImage);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new RecyclerListAdapter(this, this, images, new RecyclerListAdapter.OnClickImageEdit() {
            @Override
            public void onClickImageEdit(int position) {
                // Reads the adapter's list at tap time, so the position refers to the order now
                // shown.
                Glide.with(SwapAndEditActivity.this).load(adapter.getItems().get(position)).into(editImage);
            }
        });
        recyclerView.setAdapter(adapter);
        // The drag is started by the adapter's long press through onStartDrag, so the helper's own
        // long press is off. Swiping is off as well.
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Allows only horizontal drags, which suits the horizontal strip; 0 disables both
                // swipe directions.
                return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                // Adapter positions are read at move time, and the adapter's boolean tells
                // ItemTouchHelper whether the move was accepted.
                return adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // The holder is null when the state returns to idle, so both the state check and
                // instanceof guard the cast.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemTouchHelperViewHolder) {
                    ((ItemTouchHelperViewHolder) viewHolder).onItemSelected();
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // clearView ends a drag; the holder restores its own look after the helper has
                // reset the view.
                super.clearView(recyclerView, viewHolder);
                if (viewHolder instanceof ItemTouchHelperViewHolder) {
                    ((ItemTouchHelperViewHolder) viewHolder).onItemClear();
                }
            }
        });
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // Previews the first photo on open so the large view is not blank; an empty list leaves it
        // blank.
        if (!images.isEmpty()) {
            Glide.with(this).load(images.get(0)).into(editImage);
        }
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter.getItems().size() < MIN_IMAGES) {
                    Toast.makeText(getApplicationContext(), "Please select at least " + MIN_IMAGES + " images", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Passes a copy, so drags or removals in the strip cannot change the list while
                // the background task walks it.
                makeBitmaps(new ArrayList<>(adapter.getItems()));
            }
        });
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    /**
     * Crops each photo to its centre square, scales it to IMAGE_SIZE and saves it under
     * files/HappyFathers/images, then hands the bitmaps to VideoCreateActivity.
     */
    private void makeBitmaps(final ArrayList<String> paths) {
        // The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage("Loading...");
        // Lives in the app's private files directory.
        final File folder = new File(getFilesDir() + "/HappyFathers/images");
        new AsyncTask<Void, Void, ArrayList<Bitmap>>() {
            @Override
            public void onPreExecute() {
                pd.show();
            }

            @Override
            public ArrayList<Bitmap> doInBackground(Void... voids) {
                folder.mkdirs();
                // Clears output from an earlier run; file names use the index i, so leftovers with
                // higher indexes would otherwise remain beside the new files.
                FileUtil.deleteFileInDir(folder);
                ArrayList<Bitmap> bitmaps = new ArrayList<>();
                for (int i = 0; i < paths.size(); i++) {
                    Bitmap bitmap = squareBitmap(paths.get(i));
                    // An unreadable photo is dropped, so the result can hold fewer bitmaps than
                    // paths, and the file names keep i, leaving a gap such as image_0 then
                    // image_2.
                    if (bitmap == null) {
                        continue;
                    }
                    bitmaps.add(bitmap);
                    try {
                        FileOutputStream out = new FileOutputStream(new File(folder, "image_" + i + ".jpg"));
                        // JPEG at quality 90; a failed write is only logged, and the bitmap stays
                        // in the list.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return bitmaps;
            }

            @Override
            public void onPostExecute(ArrayList<Bitmap> bitmaps) {
                pd.dismiss();
                // Replaces the static list instead of adding to it, so each Done run starts fresh.
                captureBitmaps = bitmaps;
                startActivity(new Intent(SwapAndEditActivity.this, VideoCreateActivity.class));
            }
        }.execute();
    }

    /**
     * Decodes the photo at no less than IMAGE_SIZE on its short side where the photo allows, then
     * crops the centre square and scales it to IMAGE_SIZE x IMAGE_SIZE. Null if it cannot be read.
     */
    private static Bitmap squareBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The bounds-only pass fills outWidth and outHeight without decoding pixels. For an
        // unreadable file they are -1, so the sample size stays 1 and the real decode below
        // returns null.
        int side = Math.min(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        // Doubles the sample size while half the sampled side still reaches IMAGE_SIZE. For a
        // 3000x4000 photo, 1500 gives 2, 750 gives 4, then 375 stops the loop, so the decode is
        // 750x1000. A short side under 1440 keeps 1.
        while (side / (options.inSampleSize * 2) >= IMAGE_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            return null;
        }
        // Recomputed from the decoded size, which the sample size has changed. The offsets centre
        // the square, so 750x1000 is cropped at (0,125) to 750x750.
        side = Math.min(decoded.getWidth(), decoded.getHeight());
        Bitmap square = Bitmap.createBitmap(decoded, (decoded.getWidth() - side) / 2, (decoded.getHeight() - side) / 2, side, side);
        // Filtered scaling to exactly IMAGE_SIZE, up or down; here 750 becomes 720.
        return Bitmap.createScaledBitmap(square, IMAGE_SIZE, IMAGE_SIZE, true);
    }
}
