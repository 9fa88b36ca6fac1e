/*
 * Lists WallpaperActivity's image array in a two-column grid and forwards a tap's index as the
 * position extra. Both screens index the same static array, so the index stays valid on the other
 * side as long as that array is unchanged.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid of the wallpapers in WallpaperActivity.imageResIds. A tap opens WallpaperActivity with the
 * item's index as "position".
 */
public class SelectWallpaperActivity extends AppCompatActivity {

    /**
     * Static entry point taking the activity and a position, which it hands to the private
     * openWallpaper.
     */
    public static void onItemClick(SelectWallpaperActivity activity, int position) {
        activity.openWallpaper(position);
    }

    public static void onBackClick(SelectWallpaperActivity activity, View view) {
        activity.finish();
    }

    private void openWallpaper(int position) {
        Intent intent = new Intent(getApplicationContext(), WallpaperActivity.class);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_wallpaper);

        findViewById(R.id.back).setOnClickListener(new ClickDispatcher(SelectWallpaperActivity.this));

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Passing WallpaperActivity.imageResIds itself keeps grid positions and wallpaper indexes
        // the same; false picks the grid cell layout.
        NameAdapter nameAdapter = new NameAdapter(this, WallpaperActivity.imageResIds, false);
        nameAdapter.setOnClickItemListener(new ItemDispatcher(SelectWallpaperActivity.this));
        recyclerView.setAdapter(nameAdapter);
    }
}
