/*
 * Two-step flow: a frame tap stores its index and launches the image picker, and the picker's
 * result carries that stored index plus the photo Uri on to PhotoFrame. The index lives only in a
 * field between the two steps, so it must be set before startActivityForResult.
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
 * Grid of PhotoFrame's frames. A tapped frame opens the system image picker, and the picked photo
 * opens PhotoFrame with that frame ("position") and photo ("photoUri").
 */
public class FathersdayFramesSelect extends AppCompatActivity {
    /**
     * The frame tapped last, read when the picker answers.
     */
    private int position;

    public static void onBackClick(FathersdayFramesSelect activity, View view) {
        activity.closeScreen(view);
    }

    private void closeScreen(View view) {
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frames_select);
        findViewById(R.id.back).setOnClickListener(new ClickDispatcher(FathersdayFramesSelect.this));

        RecyclerView recyclerView = findViewById(R.id.framesRecycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // false selects the grid cell layout; adapter positions match indexes into
        // PhotoFrame.SAMPLE_FRAME_ID.
        NameAdapter nameAdapter = new NameAdapter(this, PhotoFrame.SAMPLE_FRAME_ID, false);
        recyclerView.setAdapter(nameAdapter);
        nameAdapter.setOnClickItemListener(new NameAdapter.OnClickItemListener() {
            @Override
            public void onItemClick(int i) {
                position = i;
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                // Request code 200 must match the check in onActivityResult.
                startActivityForResult(intent, 200);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data does nothing, leaving the user on the grid to
        // choose again.
        if (requestCode == 200 && resultCode == RESULT_OK && data != null) {
            Intent intent = new Intent(getApplicationContext(), PhotoFrame.class);
            intent.putExtra("position", position);
            // getData returns a Uri, which is Parcelable, so it travels as an extra as it is.
            intent.putExtra("photoUri", data.getData());
            startActivity(intent);
        }
    }
}
