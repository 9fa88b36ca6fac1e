/*
 * Shows the six GIF drawables in a grid and, on a tap, writes the chosen resource's bytes to a
 * file so Share can load it by path. The path goes in Share's path extra, and the write finishes
 * before Share is started.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Grid of the GIFs. A tap copies the chosen GIF into the cache dir and opens Share with the
 * copy's path.
 */
public class SelectGif extends AppCompatActivity {
    /**
     * A grid position equals an index here, since the adapter gets this same array.
     */
    public int[] gifResIds = {R.drawable.gif1, R.drawable.gif2, R.drawable.gif3, R.drawable.gif4, R.drawable.gif5, R.drawable.gif6};

    public static void onItemClick(SelectGif activity, int position) {
        activity.shareGif(position);
    }

    public static void onBackClick(SelectGif activity, View view) {
        activity.finish();
    }

    private void shareGif(int position) {
        // Position 0 gives gif1.gif; the name depends only on the position, so choosing the same
        // GIF again overwrites the earlier copy.
        File file = new File(getCacheDir(), "gif" + (position + 1) + ".gif");
        try (InputStream in = getResources().openRawResource(gifResIds[position]);
             OutputStream out = new FileOutputStream(file)) {
            // Copied in 8 KB chunks, and only the bytes each read returns are written.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Could not open the GIF", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(getApplicationContext(), Share.class);
        intent.putExtra("path", file.getAbsolutePath());
        startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_gif);

        findViewById(R.id.back).setOnClickListener(new ClickDispatcher(SelectGif.this));

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // false picks the grid cell layout.
        NameAdapter nameAdapter = new NameAdapter(this, gifResIds, false);
        nameAdapter.setOnClickItemListener(new ItemDispatcher(SelectGif.this));
        recyclerView.setAdapter(nameAdapter);
    }
}
