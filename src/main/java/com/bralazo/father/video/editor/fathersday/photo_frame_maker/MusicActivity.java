/*
 * Lists the asset songs by name and turns a choice into a result: chooseSong copies the tapped
 * asset and then finishes, while the device button goes through a content picker and
 * onActivityResult. A failed copy or a cancelled pick leaves the screen open, so the caller only
 * gets RESULT_OK from here.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Song choice for the video. A song from assets/music is copied to files/HappyFathers/music and
 * returned as "isDefault" with its "path"; a song picked on the device is returned as the data Uri.
 */
public class MusicActivity extends AppCompatActivity {
    /**
     * Request code shared by the device picker launch and the onActivityResult check.
     */
    private static final int PICK_SONG = 104;
    private String[] songs;

    public static void onBackClicked(MusicActivity musicActivity, View view) {
        musicActivity.closeScreen(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music);
        findViewById(R.id.back).setOnClickListener(new ClickDispatcher(this));
        try {
            songs = getAssets().list("music");
        } catch (IOException e) {
            // A missing or unreadable folder gives an empty list instead of a crash.
            songs = new String[0];
        }
        String[] names = new String[songs.length];
        for (int i = 0; i < songs.length; i++) {
            // Strips only the last extension, so father.theme.mp3 shows as father.theme and a name
            // with no dot stays whole; names keeps the indexes of songs, so a row position indexes
            // songs directly.
            names[i] = songs[i].replaceFirst("\\.[^.]*$", "");
        }
        ListView songList = findViewById(R.id.songList);
        songList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        songList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chooseSong(songs[position]);
            }
        });
        findViewById(R.id.device).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("audio/*");
                startActivityForResult(intent, PICK_SONG);
            }
        });
    }

    private void closeScreen(View view) {
        finish();
    }

    private void chooseSong(String song) {
        File dir = new File(getFilesDir() + "/" + "HappyFathers" + "/" + "music");
        // The mkdirs result is not checked; if the folder cannot be made, opening the output
        // stream fails and the IOException branch handles it.
        dir.mkdirs();
        File file = new File(dir, song);
        // FileOutputStream replaces any earlier copy of the same song, and try-with-resources
        // closes both streams even when the copy fails.
        try (InputStream in = getAssets().open("music/" + song); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            Toast.makeText(getApplicationContext(), "Song could not be copied", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent result = new Intent();
        result.putExtra("isDefault", true);
        result.putExtra("path", file.getAbsolutePath());
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_SONG && resultCode == RESULT_OK && data != null) {
            // Only the Uri is returned, with no isDefault or path extra.
            setResult(RESULT_OK, new Intent().setData(data.getData()));
            finish();
        }
    }
}
