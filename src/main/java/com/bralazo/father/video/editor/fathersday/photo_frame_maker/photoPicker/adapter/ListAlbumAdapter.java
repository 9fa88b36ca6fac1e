/*
 * Shows ImageModel thumbnails as square cells whose side is a third of the screen width, reusing
 * inflated cells through a RecordHolder kept as the view tag. The side length is fixed once in the
 * constructor from the Activity's display metrics. It is applied to the root, image and click
 * views only when a cell is first inflated. A tap hands the whole ImageModel, not its index, to
 * the OnListAlbum set through setOnListAlbum, and is ignored while none is set.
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
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.R;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.photoPicker.model.ImageModel;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.photoPicker.myinterface.OnListAlbum;

import java.util.ArrayList;

public class ListAlbumAdapter  extends ArrayAdapter<ImageModel> {
    public int layoutResId;
    public Context context;
    public ArrayList<ImageModel> imageModels = new ArrayList<ImageModel>();
    public OnListAlbum onListener;
    /**
     * Cell side in pixels, from integer division of the screen width: a 1080 px wide display gives
     * 360, and a 1081 px one also gives 360.
     */
    public int imageSize = 0;

    public ListAlbumAdapter(Context context, int layoutResourceId, ArrayList<ImageModel> images
    ) {
        super(context, layoutResourceId, images);
        this.layoutResId = layoutResourceId;
        this.context = context;
        this.imageModels = images;

        // Needs an Activity as context; any other Context throws ClassCastException here, before
        // the adapter can be used.
        imageSize = getDisplayInfo((Activity) context).widthPixels / 3;
    }

    public static DisplayMetrics getDisplayInfo(Activity context) {
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = context.getWindow().getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);
        return metrics;
    }

    public static class RecordHolder {
        public ImageView clickView;
        public ImageView imageItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View recordView = convertView;
        RecordHolder holder = null;
        if (recordView == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            recordView = inflater.inflate(layoutResId, parent, false);
            holder = new RecordHolder();
            holder.imageItem = recordView.findViewById(R.id.imageItem);
            holder.clickView = recordView.findViewById(R.id.click);

            // Sizes are set only at inflation and recycled cells keep them, which holds because
            // imageSize never changes after construction.
            RelativeLayout layoutRoot = recordView.findViewById(R.id.layoutRoot);
            layoutRoot.getLayoutParams().height = imageSize;
            holder.imageItem.getLayoutParams().width = imageSize;
            holder.imageItem.getLayoutParams().height = imageSize;
            holder.clickView.getLayoutParams().width = imageSize;
            holder.clickView.getLayoutParams().height = imageSize;
            recordView.setTag(holder);
        } else {
            holder = (RecordHolder) recordView.getTag();
        }
        final ImageModel recordData = imageModels.get(position);

        // Glide takes the path string here, and the placeholder shows while the load is in
        // progress.
        Glide.with(context).load(recordData.getPathFile()).placeholder(R.drawable.piclist_icon_default).into(holder.imageItem);
        recordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after binding still receives the
                // click, and the tapped row's own model is passed.
                OnListAlbum listener = onListener;
                if (listener != null) {
                    listener.OnItemListAlbumClick(recordData);
                }
            }
        });

        return recordView;
    }

    public void setOnListAlbum(OnListAlbum listener) {
        onListener = listener;
    }

    public OnListAlbum getOnListAlbum() {
        return onListener;
    }
}
