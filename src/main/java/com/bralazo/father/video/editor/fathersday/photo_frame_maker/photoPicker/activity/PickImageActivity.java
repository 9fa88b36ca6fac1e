/*
 * Lets the user pick photos from the device's image folders and hands their paths to
 * SwapAndEditActivity. GetItemAlbum reads MediaStore in the background and fills albumList with
 * one entry per folder. Tapping a folder starts GetItemListAlbum, which scans that folder and
 * fills imageListAlbum. Tapping a photo appends it to selectedImages and to a thumbnail strip, up
 * to maxImages. The Done button plays a bounce animation, and the animation's end checks minImages
 * and launches the editor. Both sort dialogs share the position index, and back, or the back view,
 * cancels the folder scan and returns to the folder grid.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker.photoPicker.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.R;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.photoPicker.Constants;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.photoPicker.adapter.AlbumAdapter;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.photoPicker.adapter.ListAlbumAdapter;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.photoPicker.model.ImageModel;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.photoPicker.myinterface.IHandler;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.photoPicker.myinterface.OnAlbum;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.photoPicker.myinterface.OnListAlbum;
import com.bralazo.father.video.editor.fathersday.photo_frame_maker.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PickImageActivity extends AppCompatActivity
    implements View.OnClickListener, OnAlbum, OnListAlbum {
  private static final int READ_STORAGE_CODE = 1001;
  private static final int WRITE_STORAGE_CODE = 1002;
  public static final String KEY_DATA_RESULT = "KEY_DATA_RESULT";
  public static final String KEY_LIMIT_MAX_IMAGE = "KEY_LIMIT_MAX_IMAGE";
  public static final String KEY_LIMIT_MIN_IMAGE = "KEY_LIMIT_MIN_IMAGE";
  public ProgressDialog loadingDialog;
  public AlertDialog albumDialog;
  public GridView gridViewAlbum;
  public GridView gridViewListAlbum;
  /**
   * Folder entries shown in gridViewAlbum; each holds the folder name, the path of the first
   * accepted photo found in it, and the folder path.
   */
  public ArrayList<ImageModel> albumList = new ArrayList<>();
  /**
   * Photos of the open folder, read by listAlbumAdapter; it is filled only in
   * GetItemListAlbum.onPostExecute and emptied on back.
   */
  public ArrayList<ImageModel> imageListAlbum = new ArrayList<>();
  public AlbumAdapter albumAdapter;
  public ListAlbumAdapter listAlbumAdapter;
  private TextView txtTitle;
  /**
   * Upper and lower bounds on the selection, taken from the launching intent's extras in onCreate
   * when present, else 30 and 2.
   */
  public int maxImages = 30;
  public int minImages = 2;
  /**
   * Selection in tap order; this order is the order of the paths passed to the editor.
   */
  public ArrayList<ImageModel> selectedImages = new ArrayList<>();
  public LinearLayout layoutListItemSelect;
  public HorizontalScrollView horizontalScrollView;
  public TextView txtTotalImage;
  /**
   * Folder paths already turned into albumList entries during the MediaStore scan, used to keep
   * one entry per folder.
   */
  public ArrayList<String> albumFolders = new ArrayList<>();
  /**
   * Index of the last sort choice, shared by the album and photo sort dialogs as their preselected
   * item.
   */
  private int position = 0;
  /**
   * Indeterminate dialog shown while a sort task runs; mHandler also dismisses it.
   */
  private ProgressDialog pd;
  private Handler mHandler;
  private Animation bounce;
  /**
   * Task for the currently open folder; back cancels it, so that after a cancel its onPostExecute
   * does not run and its photos never reach imageListAlbum.
   */
  private GetItemListAlbum getItemListAlbum;

  /**
   * Linear search of the list; an empty list gives false without searching.
   */
  private boolean isListed(String path, ArrayList<String> list) {
    if (!list.isEmpty()) {
      return list.contains(path);
    }
    return false;
  }

  @Override
  public void OnItemAlbumClick(int position) {
    // The folder path doubles as the title source, so a folder at /x/DCIM/Camera shows the title
    // "Camera".
    String pathFolder = albumList.get(position).getPathFolder();
    txtTitle.setText(new File(pathFolder).getName());
    // The adapter is bound to imageListAlbum before GetItemListAlbum fills it. The list is emptied
    // only when the photo grid is closed with back, which also cancels the task, and the task adds,
    // sorts and notifies only after the whole folder is scanned.
    listAlbumAdapter = new ListAlbumAdapter(PickImageActivity.this, R.layout.piclist_row_list_album, imageListAlbum);
    listAlbumAdapter.setOnListAlbum(PickImageActivity.this);
    gridViewListAlbum.setAdapter(listAlbumAdapter);
    gridViewListAlbum.setVisibility(View.VISIBLE);
    getItemListAlbum = new GetItemListAlbum(pathFolder);
    getItemListAlbum.execute();
  }

  @Override
  public void OnItemListAlbumClick(final ImageModel imageModel) {
    // With maxImages 5, taps one to five each add a photo, and the sixth only shows the limit
    // toast.
    if (selectedImages.size() < maxImages) {
      // The id is the list size before adding, so the first pick gets 0, the second 1, and so on.
      imageModel.setId(selectedImages.size());
      selectedImages.add(imageModel);
      updateSelectedCount();
      final View itemView = View.inflate(PickImageActivity.this, R.layout.piclist_item_selected, null);
      ImageView imageView = itemView.findViewById(R.id.imageItem);
      ImageView btnDelete = itemView.findViewById(R.id.btnDelete);
      imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      Glide.with(PickImageActivity.this).load(imageModel.getPathFile()).placeholder(R.drawable.piclist_icon_default).into(imageView);
      btnDelete.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          layoutListItemSelect.removeView(itemView);
          // Removes the first list element equal to this model, then recounts; the strip view is
          // removed separately just before.
          selectedImages.remove(imageModel);
          updateSelectedCount();
        }
      });
      layoutListItemSelect.addView(itemView);
      itemView.startAnimation(AnimationUtils.loadAnimation(PickImageActivity.this, R.anim.abc_fade_in));
      // Runs after addView so the strip can scroll right to the newly added thumbnail.
      sendScroll();
      return;
    }
    Toast.makeText(PickImageActivity.this, "Limit " + maxImages + " images", Toast.LENGTH_SHORT).show();
  }

  /**
   * Accepts anything that is not a regular file, including directories; a regular file passes only
   * if its name does not start with a dot, it is not empty, and its name ends with one of
   * Constants.FORMAT_IMAGE.
   */
  private boolean checkFile(File file) {
    boolean accepted = false;
    if (file == null) {
      accepted = false;
    }
    else if (!file.isFile()) {
      accepted = true;
    }
    else {
      String name = file.getName();
      if (name.startsWith(".") || file.length() == 0) {
        accepted = false;
      }
      else {
        // endsWith is case sensitive, so a suffix matches only if its case equals an entry in
        // FORMAT_IMAGE.
        for (int i = 0; i < Constants.FORMAT_IMAGE.size(); i++) {
          if (name.endsWith(Constants.FORMAT_IMAGE.get(i))) {
            return true;
          }
        }
      }
    }
    return accepted;
  }

  /**
   * Despite the name, returns a count: the number of direct children that are regular files whose
   * name ends with a FORMAT_IMAGE entry, with no recursion into subfolders; a null or missing
   * folder gives 0.
   */
  public static long getFolderSize(File file) {
    long count = 0;
    if (file == null) {
      return count;
    }
    if (!file.exists()) {
      return count;
    }
    File[] listFiles = file.listFiles();
    if (listFiles != null && listFiles.length > 0) {
      for (File child : listFiles) {
        if (child.isFile()) {
          boolean isImage = false;
          int i = 0;
          while (true) {
            if (i >= Constants.FORMAT_IMAGE.size()) {
              break;
            } else if (child.getName().endsWith(Constants.FORMAT_IMAGE.get(i))) {
              isImage = true;
              break;
            } else {
              i++;
            }
          }
          if (isImage) {
            count++;
          }
        }
      }
    }
    return count;
  }

  /**
   * The Handler is bound to the calling (main) thread's looper; the new thread only posts to it,
   * so fullScroll runs in a later main-thread message after the current click handling has
   * returned.
   */
  private void sendScroll() {
    final Handler handler = new Handler();
    new Thread(new Runnable() {
      @Override
      public void run() {
        handler.post(new Runnable() {
          @Override
          public void run() {
            horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
          }
        });
      }
    }).start();
  }

  /**
   * Message what is 0 and the IHandler is only carried as obj; mHandler's handleMessage ignores
   * both and just dismisses pd if it is showing.
   */
  public void handlerDoWork(IHandler iHandler) {
    mHandler.sendMessage(mHandler.obtainMessage(0, iHandler));
  }

  /**
   * Fills the R.string.text_images format with the current selection count; called after each add
   * and delete and once at startup.
   */
  public void updateSelectedCount() {
    txtTotalImage.setText(String.format(getResources().getString(R.string.text_images), selectedImages.size()));
  }

  @Override
  public void onBackPressed() {
    // While a folder's photos are shown, back closes that grid instead of leaving the activity;
    // only from the folder grid does it fall through to the default finish.
    if (gridViewListAlbum.getVisibility() == View.VISIBLE) {
      getItemListAlbum.cancel(true);
      imageListAlbum.clear();
      listAlbumAdapter.notifyDataSetChanged();
      gridViewListAlbum.setVisibility(View.GONE);
      txtTitle.setText(getResources().getString(R.string.text_title_activity_album));
      return;
    }
    super.onBackPressed();
  }

  @Override
  public void onClick(View view) {
    if (view.getId() == R.id.btnDone) {
      // Only starts the bounce; the result is decided in the animation's onAnimationEnd set up in
      // onCreate.
      findViewById(R.id.btnDone).startAnimation(bounce);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.piclist_activity_album);
    // Runs on every start of the picker, before any photo is chosen.
    FileUtil.deleteFileInDir(new File(this.getFilesDir() + "/HappyFathers/images"));
    findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Same steps as onBackPressed for the photo grid, but from the folder grid this view does
        // nothing rather than leaving.
        if (gridViewListAlbum.getVisibility() == View.VISIBLE) {
          getItemListAlbum.cancel(true);
          imageListAlbum.clear();
          listAlbumAdapter.notifyDataSetChanged();
          gridViewListAlbum.setVisibility(View.GONE);
          txtTitle.setText(getResources().getString(R.string.text_title_activity_album));
        }
      }
    });
    bounce = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
    bounce.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // Paths are collected in selection order, which is the order the editor receives in its
        // "IMAGE" list.
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < selectedImages.size(); i++) {
          paths.add(selectedImages.get(i).getPathFile());
        }
        // With minImages 2, one selected photo only shows the toast and the picker stays open; two
        // or more launch the editor, forward the incoming "category" extra and finish this
        // activity.
        if (paths.size() >= minImages) {
          Intent intent = new Intent(getApplicationContext(), SwapAndEditActivity.class);
          intent.putStringArrayListExtra("IMAGE", paths);
          intent.putExtra("category", getIntent().getStringExtra("category"));
          startActivity(intent);
          finish();
          return;
        }
        Toast.makeText(getApplicationContext(), "Please select at least " + minImages + " images", Toast.LENGTH_SHORT).show();
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      // Missing keys fall back to the same defaults as the field initializers.
      maxImages = extras.getInt(KEY_LIMIT_MAX_IMAGE, 30);
      minImages = extras.getInt(KEY_LIMIT_MIN_IMAGE, 2);
      // finish() does not end onCreate, so the remaining setup below still runs before the
      // activity closes.
      if (minImages > maxImages) {
        finish();
      }
      if (minImages < 1) {
        finish();
      }
    }
    txtTitle = findViewById(R.id.title);
    txtTitle.setText("Select Photos");
    gridViewListAlbum = findViewById(R.id.gridViewListAlbum);
    txtTotalImage = findViewById(R.id.txtTotalImage);
    findViewById(R.id.btnDone).setOnClickListener(this);
    layoutListItemSelect = findViewById(R.id.layoutListItemSelect);
    horizontalScrollView = findViewById(R.id.horizontalScrollView);
    gridViewAlbum = findViewById(R.id.gridViewAlbum);
    pd = new ProgressDialog(this);
    pd.setIndeterminate(true);
    pd.setMessage("Loading...");
    // Bound to the main looper, so any message sent through handlerDoWork dismisses pd on the main
    // thread.
    mHandler = new Handler() {
      @Override
      public void handleMessage(Message message) {
        super.handleMessage(message);
        if (pd != null && pd.isShowing()) {
          pd.dismiss();
        }
      }
    };
    try {
      Collections.sort(albumList, new Comparator<ImageModel>() {
        @Override
        public int compare(ImageModel imageModel, ImageModel imageModel2) {
          return imageModel.getName().compareToIgnoreCase(imageModel2.getName());
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The adapter is bound to albumList now but attached to the grid only when GetItemAlbum has
    // finished filling the list.
    albumAdapter = new AlbumAdapter(PickImageActivity.this, R.layout.piclist_row_album, albumList);
    albumAdapter.setOnItem(this);
    GetItemAlbum getItemAlbum = new GetItemAlbum();
    getItemAlbum.execute();
    updateSelectedCount();
  }

  /**
   * Orders folders by their own lastModified, newest first; the comparator returns 0 for equal
   * times, and Collections.sort is stable, so ties keep their current order.
   */
  private void sortAlbumsByDate() {
    new AsyncTask<String, Void, Void>() {
      // The shown grid reads albumList, so the copy is sorted and handed back on the main thread.
      private final ArrayList<ImageModel> sorted = new ArrayList<>(albumList);

      @Override
      public void onPreExecute() {
        pd.show();
        super.onPreExecute();
      }

      @Override
      public Void doInBackground(String... strings) {
        Collections.sort(sorted, new Comparator<ImageModel>() {
          @Override
          public int compare(ImageModel imageModel, ImageModel imageModel2) {
            File lhs = new File(imageModel.getPathFolder());
            File rhs = new File(imageModel2.getPathFolder());
            if (lhs.lastModified() > rhs.lastModified()) {
              return -1;
            }
            return lhs.lastModified() < rhs.lastModified() ? 1 : 0;
          }
        });
        return null;
      }

      @Override
      public void onPostExecute(Void aVoid) {
        // Replaces albumList's contents on the main thread and rebuilds the folder grid before
        // dismissing the loading dialog.
        super.onPostExecute(aVoid);
        albumList.clear();
        albumList.addAll(sorted);
        refreshGridViewAlbum();
        pd.dismiss();
      }
    }.execute();
  }

  /**
   * Unlike sortAlbumsByDate, this sorts imageListAlbum in place in the background and only
   * rebuilds the grid afterwards.
   */
  private void sortPhotos(final int sortBy) {
    new AsyncTask<String, Void, Void>() {
      @Override
      public void onPreExecute() {
        pd.show();
        super.onPreExecute();
      }

      @Override
      public Void doInBackground(String... strings) {
        Log.d("tag", "Position" + sortBy);
        // Index 0 sorts by name ignoring case, 1 by modification time, newest first, and 2 by the
        // photo file's size, largest first, as in R.array.array_sort_value.
        if (sortBy == 0) {
          try {
            Collections.sort(imageListAlbum, new Comparator<ImageModel>() {
              @Override
              public int compare(ImageModel imageModel, ImageModel imageModel2) {
                return imageModel.getName().compareToIgnoreCase(imageModel2.getName());
              }
            });
          } catch (Exception e) {
            // sort failures are ignored
          }
        } else if (sortBy == 2) {
          Collections.sort(imageListAlbum, new Comparator<ImageModel>() {
            @Override
            public int compare(ImageModel imageModel, ImageModel imageModel2) {
              // For photos both path fields were set to the file's absolute path, so getPathFolder
              // here names the photo itself and length() is its byte count.
              File lhs = new File(imageModel.getPathFolder());
              File rhs = new File(imageModel2.getPathFolder());
              long fileSize = lhs.length();
              long fileSize2 = rhs.length();
              if (fileSize > fileSize2) {
                return -1;
              }
              return fileSize < fileSize2 ? 1 : 0;
            }
          });
        } else if (sortBy == 1) {
          try {
            Collections.sort(imageListAlbum, new Comparator<ImageModel>() {
              @Override
              public int compare(ImageModel imageModel, ImageModel imageModel2) {
                File lhs = new File(imageModel.getPathFolder());
                File rhs = new File(imageModel2.getPathFolder());
                if (lhs.lastModified() > rhs.lastModified()) {
                  return -1;
                }
                return lhs.lastModified() < rhs.lastModified() ? 1 : 0;
              }
            });
          } catch (Exception e) {
            // sort failures are ignored
          }
        }
        return null;
      }

      @Override
      public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Rebuilding the adapter makes the grid show the new order, and the visibility toggle
        // leaves the photo grid visible.
        refreshGridViewListAlbum();
        pd.dismiss();
      }
    }.execute();
  }

  /**
   * Fills a new DisplayMetrics from the window's default display and returns it.
   */
  public static DisplayMetrics getDisplayInfo(Activity activity) {
    DisplayMetrics displayMetrics = new DisplayMetrics();
    activity.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    return displayMetrics;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.activity_pick_image, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    // Which dialog opens depends only on whether the photo grid is GONE: GONE sorts folders, any
    // other state sorts the open folder's photos.
    if (menuItem.getItemId() == R.id.btnSort) {
      if (gridViewListAlbum.getVisibility() == View.GONE) {
        Log.d("tag", "1");
        showDialogSortAlbum();
      } else {
        showDialogSortListAlbum();
        Log.d("tag", "2");
      }
    } else if (menuItem.getItemId() == android.R.id.home) {
      onBackPressed();
    }
    return super.onOptionsItemSelected(menuItem);
  }

  /**
   * Creates a fresh adapter over albumList instead of notifying the old one; GONE then VISIBLE
   * leaves the grid visible whatever its state before.
   */
  public void refreshGridViewAlbum() {
    albumAdapter = new AlbumAdapter(this, R.layout.piclist_row_album, albumList);
    albumAdapter.setOnItem(PickImageActivity.this);
    gridViewAlbum.setAdapter(albumAdapter);
    gridViewAlbum.setVisibility(View.GONE);
    gridViewAlbum.setVisibility(View.VISIBLE);
  }

  public void refreshGridViewListAlbum() {
    listAlbumAdapter = new ListAlbumAdapter(this, R.layout.piclist_row_list_album, imageListAlbum);
    listAlbumAdapter.setOnListAlbum(this);
    gridViewListAlbum.setAdapter(listAlbumAdapter);
    gridViewListAlbum.setVisibility(View.GONE);
    gridViewListAlbum.setVisibility(View.VISIBLE);
  }

  /**
   * Choices follow R.array.array_sort_value: 0 sorts by folder name ignoring case, 1 by folder
   * date through sortAlbumsByDate, and 2 by image count; indexes 0 and 2 sort on the main thread.
   */
  public void showDialogSortAlbum() {
    String[] stringArray = getResources().getStringArray(R.array.array_sort_value);
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(getResources().getString(R.string.text_title_dialog_sort_by_album));
    Log.e("TAG", "showDialogSortAlbum");
    // The preselected item is the shared position, so a choice made in the photo dialog is also
    // what this dialog shows as checked.
    builder.setSingleChoiceItems(stringArray, position, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        if (i != 0) {
          if (i != 1) {
            if (i == 2) {
              position = i;
              Collections.sort(albumList, new Comparator<ImageModel>() {
                @Override
                public int compare(ImageModel imageModel, ImageModel imageModel2) {
                  File lhs = new File(imageModel.getPathFolder());
                  File rhs = new File(imageModel2.getPathFolder());
                  // Both folders are listed again on every comparison, so the cost grows with
                  // folder count times folder contents.
                  long folderSize = getFolderSize(lhs);
                  long folderSize2 = getFolderSize(rhs);
                  if (folderSize > folderSize2) {
                    return -1;
                  }
                  return folderSize < folderSize2 ? 1 : 0;
                }
              });
              refreshGridViewAlbum();
              Log.e("TAG", "showDialogSortAlbum by Size");
            }
          } else {
            position = i;
            // The date sort finishes later on its task, after this dialog has already been
            // dismissed.
            sortAlbumsByDate();
            Log.e("TAG", "showDialogSortAlbum by Date");
          }
        } else {
          position = i;
          Collections.sort(albumList, new Comparator<ImageModel>() {
            @Override
            public int compare(ImageModel imageModel, ImageModel imageModel2) {
              return imageModel.getName().compareToIgnoreCase(imageModel2.getName());
            }
          });
          refreshGridViewAlbum();
          Log.e("TAG", "showDialogSortAlbum by NAME");
        }
        albumDialog.dismiss();
      }
    });
    albumDialog = builder.create();
    albumDialog.show();
  }

  /**
   * Same choices and shared position as showDialogSortAlbum, but applied to imageListAlbum; the
   * single dialog field albumDialog holds whichever sort dialog was opened last.
   */
  public void showDialogSortListAlbum() {
    String[] stringArray = getResources().getStringArray(R.array.array_sort_value);
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(getResources().getString(R.string.text_title_dialog_sort_by_photo));
    builder.setSingleChoiceItems(stringArray, this.position, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        // Each choice re-sorts the open folder's photos on a background task, using the index
        // scheme of sortPhotos.
        if (i != 0) {
          if (i != 1) {
            if (i == 2) {
              position = i;
              sortPhotos(i);
            }
          } else {
            position = i;
            sortPhotos(i);
          }
        } else {
          position = i;
          sortPhotos(i);
        }
        albumDialog.dismiss();
      }
    });
    albumDialog = builder.create();
    albumDialog.show();
  }

  /**
   * One-shot MediaStore scan that builds albumList; it must run before the folder grid gets its
   * adapter in onPostExecute.
   */
  public class GetItemAlbum extends AsyncTask<Void, Void, String> {
    private GetItemAlbum() {
    }

    @Override
    public void onPreExecute() {
      // Not cancelable, so the user waits for the whole scan before using the grid.
      loadingDialog = new ProgressDialog(PickImageActivity.this);
      loadingDialog.setCancelable(false);
      loadingDialog.setMessage("Loading...");
      loadingDialog.show();
    }

    @Override
    public String doInBackground(Void... voids) {
      // Only the DATA column is read below; rows come in MediaStore's default order, and that
      // order decides which photo becomes each folder's cover.
      Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME}, null, null, null);
      // With no cursor the scan adds nothing, and onPostExecute still attaches the adapter over an
      // empty list.
      if (cursor == null) {
        return "";
      }
      int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
      while (cursor.moveToNext()) {
        String path = cursor.getString(dataColumn);
        File file = new File(path);
        if (file.exists()) {
          // A folder is skipped once listed, and a rejected file does not mark its folder, so a
          // later accepted photo in the same folder can still register it.
          if (!isListed(file.getParent(), albumFolders) && checkFile(file)) {
            albumFolders.add(file.getParent());
            // Example: rows /s/Pics/a.jpg then /s/Pics/b.jpg give one entry named "Pics" with
            // cover a.jpg and folder /s/Pics.
            albumList.add(new ImageModel(file.getParentFile().getName(), path, file.getParent()));
          }
        }
      }
      cursor.close();
      return "";
    }

    @Override
    public void onProgressUpdate(Void... voids) {
    }

    @Override
    public void onPostExecute(String result) {
      // albumList is complete here, so the grid first sees it only after the scan.
      gridViewAlbum.setAdapter(albumAdapter);
      loadingDialog.dismiss();
    }
  }

  /**
   * Scans one folder's direct children for photos; OnItemAlbumClick creates and starts it, and
   * back cancels it.
   */
  public class GetItemListAlbum extends AsyncTask<Void, Void, String> {
    public String folderPath;
    // Filled off the main thread and handed to imageListAlbum, which the grid reads, in
    // onPostExecute.
    private final ArrayList<ImageModel> images = new ArrayList<>();

    public GetItemListAlbum(String folderPath) {
      this.folderPath = folderPath;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public String doInBackground(Void... voids) {
      File file = new File(folderPath);
      File[] listFiles = file.listFiles();
      // A path that is not a directory or cannot be listed adds nothing, and onPostExecute then
      // shows an empty grid.
      if (file.isDirectory() && listFiles != null) {
        for (File child : listFiles) {
          // checkFile lets directories through, so the isDirectory test is what keeps subfolders
          // out of the photo list.
          if (child.exists() && checkFile(child) && !child.isDirectory()) {
            images.add(new ImageModel(child.getName(), child.getAbsolutePath(), child.getAbsolutePath()));
            publishProgress();
          }
        }
      }
      return "";
    }

    @Override
    public void onProgressUpdate(Void... voids) {
    }

    @Override
    public void onPostExecute(String result) {
      // Appends on the main thread, then orders newest first by each photo's own modification
      // time, which is the order first shown.
      imageListAlbum.addAll(images);
      try {
        // Both path fields of a photo hold its own path, so getPathFolder here gives the photo
        // file; equal times keep scan order because the sort is stable.
        Collections.sort(imageListAlbum, new Comparator<ImageModel>() {
          @Override
          public int compare(ImageModel imageModel, ImageModel imageModel2) {
            File lhs = new File(imageModel.getPathFolder());
            File rhs = new File(imageModel2.getPathFolder());
            if (lhs.lastModified() > rhs.lastModified()) {
              return -1;
            }
            return lhs.lastModified() < rhs.lastModified() ? 1 : 0;
          }
        });
      } catch (Exception e) {
        System.out.println(e.getMessage());
      }
      // Notifies the adapter that OnItemAlbumClick bound to imageListAlbum, so the grid shows the
      // photos only now, all at once.
      listAlbumAdapter.notifyDataSetChanged();
    }
  }
}
