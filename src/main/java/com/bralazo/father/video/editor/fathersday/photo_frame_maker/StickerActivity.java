package com.bralazo.father.video.editor.fathersday.photo_frame_maker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Sticker picker: a grid of stickers. A tap hands the chosen sticker back to the editor that
 * started this screen, through the static stickerBitmap.
 */
public class StickerActivity extends AppCompatActivity {
    public static Bitmap stickerBitmap;
    public int[] stickerResIds = {
            R.drawable.sticker1,
            R.drawable.sticker2,
            R.drawable.sticker3,
            R.drawable.sticker4,
            R.drawable.sticker5,
            R.drawable.sticker6,
            R.drawable.sticker7,
            R.drawable.sticker8
    };

    /**
     * These static entry points let the listener classes reach the private handlers.
     */
    public static void onItemClick(StickerActivity activity, int position) {
        activity.pickSticker(position);
    }

    public static void onViewClicked(StickerActivity activity, View view) {
        activity.closeScreen(view);
    }

    private void pickSticker(int position) {
        stickerBitmap = BitmapFactory.decodeResource(getResources(), stickerResIds[position]);
        // VideoCreateActivity ignores a result without an Intent, so an empty one goes back.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    private void closeScreen(View view) {
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);
        findViewById(R.id.back).setOnClickListener(new ClickDispatcher(this));
        RecyclerView recyclerView = findViewById(R.id.stickerRecycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        NameAdapter nameAdapter = new NameAdapter(this, stickerResIds, false);
        nameAdapter.setOnClickItemListener(new ItemDispatcher(this));
        recyclerView.setAdapter(nameAdapter);
    }
}
