/*
 * Collects saved videos and images from two public folders into one list, sorts it by modification
 * time, and shows it in a two-column grid. The list field is handed to GalleryAdapter by
 * reference, so the sort in onCreate must happen before setAdapter for the grid to show the sorted
 * order. A tap reaches onItemSelected and openCreation, which pick the next screen by the file's
 * extension.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Grid of the user's saved creations: the .mp4 files of Movies/HappyFathers and the .jpg files of
 * Pictures/HappyFathers, newest first. A video opens ShareVideo, an image opens Share.
 */
public class AppCreations extends AppCompatActivity {
    /**
     * Filled and sorted once in onCreate and shared with the adapter, so an index here is a grid
     * position.
     */
    private final List<File> creations = new ArrayList<>();

    /**
     * Takes a folder and a name to match a filename filter's shape, but checks only the name,
     * case-sensitively, so clip.MP4 does not count as a video.
     */
    public static boolean acceptMp4(File file, String name) {
        return name.endsWith(".mp4");
    }

    public static boolean acceptJpg(File file, String name) {
        return name.endsWith(".jpg");
    }

    public static void onItemSelected(AppCreations activity, int position) {
        activity.openCreation(position);
    }

    public static void onBackClick(AppCreations activity, View view) {
        activity.finish();
    }

    /**
     * Only a lowercase .mp4 name opens ShareVideo; any other file, in practice a .jpg from the
     * image folder, opens Share. The two screens read different extra keys, share_path and path,
     * so each key must match its target.
     */
    private void openCreation(int position) {
        File file = creations.get(position);
        Intent intent;
        if (acceptMp4(file.getParentFile(), file.getName())) {
            intent = new Intent(getApplicationContext(), ShareVideo.class);
            intent.putExtra("share_path", file.getAbsolutePath());
        } else {
            intent = new Intent(getApplicationContext(), Share.class);
            intent.putExtra("path", file.getAbsolutePath());
        }
        startActivity(intent);
    }

    private void addFiles(File[] files) {
        // listFiles gives null when the folder does not exist yet.
        if (files != null) {
            Collections.addAll(creations, files);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_creations);

        findViewById(R.id.back).setOnClickListener(new ClickDispatcher(AppCreations.this));

        File videoDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES) + "/HappyFathers/");
        File imageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/HappyFathers/");
        // Collections.sort is stable, so files with equal timestamps keep this order, videos
        // before images.
        addFiles(videoDir.listFiles(FileNameFilter.VIDEO_FILES));
        addFiles(imageDir.listFiles(FileNameFilter.IMAGE_FILES));
        // Newest first.
        Collections.sort(creations, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));

        // With no files the empty-state view is shown, while the grid is still set up with zero
        // items.
        if (creations.isEmpty()) {
            findViewById(R.id.noCreations).setVisibility(View.VISIBLE);
        }

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new GalleryAdapter(this, creations, new ItemDispatcher(AppCreations.this)));
    }

    /**
     * One thumbnail per file. Glide shows a video's frame or the image itself.
     */
    public static class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
        private final Context context;
        private final List<File> files;
        private final OnItemClickListener listener;

        public interface OnItemClickListener {
            void onItemClick(int position);
        }

        public GalleryAdapter(Context context, List<File> files, OnItemClickListener listener) {
            this.context = context;
            this.files = files;
            this.listener = listener;
        }

        /**
         * Static entry point that forwards only the position to the listener given at
         * construction; the view is not passed on.
         */
        public static void dispatchItemClick(GalleryAdapter adapter, int position, View view) {
            adapter.listener.onItemClick(position);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.gallery_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Glide.with(context).load(files.get(position)).into(holder.thumbnail);
            // A new listener is made on every bind, so after recycling each holder carries the
            // position it was last bound to.
            holder.itemView.setOnClickListener(new ItemClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return files.size();
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            public final ImageView thumbnail;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                thumbnail = itemView.findViewById(R.id.thumbnail);
            }
        }
    }
}
