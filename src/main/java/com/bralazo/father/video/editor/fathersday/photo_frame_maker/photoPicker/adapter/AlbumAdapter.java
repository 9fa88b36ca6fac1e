/*
 * Shows one row per ImageModel in a list view, reusing inflated rows through a RecordHolder kept
 * as the view tag. Each row shows the model's name and folder path, plus a Glide thumbnail loaded
 * from the model's file with a placeholder until it arrives. A tap passes the row index to the
 * OnAlbum set through setOnItem. While no listener is set, a tap does nothing.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker.photoPicker.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.R;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.photoPicker.model.ImageModel;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.photoPicker.myinterface.OnAlbum;

import java.io.File;
import java.util.ArrayList;

public class AlbumAdapter extends ArrayAdapter<ImageModel> {
    public int layoutResId;
    public Context context;
    /**
     * Holds the same list object passed to the constructor, so the initial empty list is replaced
     * at once and later changes to the caller's list show here.
     */
    public ArrayList<ImageModel> imageModels = new ArrayList<ImageModel>();
    public OnAlbum onListener;

    public AlbumAdapter(Context context, int layoutResourceId, ArrayList<ImageModel> images
    ) {
        super(context, layoutResourceId, images);
        this.layoutResId = layoutResourceId;
        this.context = context;
        this.imageModels = images;
    }

    /**
     * Caches the three child views looked up once per inflated row, so recycled rows skip
     * findViewById.
     */
    public static class RecordHolder {
        public ImageView iconView;
        public TextView pathView;
        public TextView nameView;
    }

    public static DisplayMetrics getDisplayInfo(Activity context) {
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = context.getWindow().getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);
        return metrics;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View recordView = convertView;
        RecordHolder holder = null;
        if (recordView == null) {
            // The context cast means the adapter must be built with an Activity, or this throws
            // ClassCastException on the first new row.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            recordView = inflater.inflate(layoutResId, parent, false);
            holder = new RecordHolder();
            holder.nameView = recordView.findViewById(R.id.name_album);
            holder.pathView = recordView.findViewById(R.id.path_album);
            holder.iconView = recordView.findViewById(R.id.icon_album);
            recordView.setTag(holder);
        } else {
            holder = (RecordHolder) recordView.getTag();
        }
        final ImageModel recordData = imageModels.get(position);
        holder.nameView.setText(recordData.getName());
        holder.pathView.setText(recordData.getPathFolder());

        Glide.with(context).load(new File(recordData.getPathFile())).placeholder(R.drawable.piclist_icon_default).into(holder.iconView);

        // A new listener is set on every bind, so the captured position matches the data now shown
        // even on a recycled row.
        recordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after binding still receives the
                // click.
                OnAlbum listener = onListener;
                if (listener != null) {
                    listener.OnItemAlbumClick(position);
                }
            }
        });

        return recordView;
    }

    public void setOnItem(OnAlbum listener) {
        onListener = listener;
    }

    public OnAlbum getOnItem() {
        return onListener;
    }
}
