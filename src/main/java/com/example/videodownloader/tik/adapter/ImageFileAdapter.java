/*
 * Shows saved images as rows of a list, each with a thumbnail, a share button and a delete button,
 * all backed by the public imageModels list. A share or delete click first stores the tapped row's
 * model in selectedImage, then calls shareImage or deleteImage, which read that field rather than
 * a position. A delete is confirmed through a Yes/No dialog. The file and its database row are
 * then removed on a worker thread, and the model leaves the list and the rows redraw on the
 * calling thread. A tap on a thumbnail passes the row position to the OnRecyclerClick callback.
 */
package com.example.videodownloader.tik.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.videodownloader.tik.b.OnRecyclerClick;
import com.example.videodownloader.tik.database.AppDatabase;
import com.example.videodownloader.tik.database.a.ImageModel;
import com.safedk.android.utils.Logger;
import com.videodownloaderforsharechat.sharechatvideodownloader.R;

import java.io.File;
import java.util.ArrayList;

public class ImageFileAdapter extends RecyclerView.Adapter<ImageFileAdapter.ViewHolder> {

    Context context;
    OnRecyclerClick onRecyclerClick;
    /**
     * The constructor keeps the caller's list itself, not a copy, so removals made by deleteImage
     * are seen by anyone else holding the same list.
     */
    public ArrayList<ImageModel> imageModels;
    /**
     * Holds the item chosen by the last share or delete click; shareImage and deleteImage act on
     * this field, not on a position. It is an empty model until a click sets it.
     */
    ImageModel selectedImage = new ImageModel();

    public ImageFileAdapter(ArrayList<ImageModel> imageModels, Context context, OnRecyclerClick onRecyclerClick) {
        this.imageModels = imageModels;
        this.context = context;
        this.onRecyclerClick = onRecyclerClick;
    }

    /**
     * A null list yields zero rows, so the adapter can be built before any data is loaded.
     */
    @Override
    public int getItemCount() {
        if (imageModels != null){
            return imageModels.size();
        }
        return 0;
    }

    /**
     * Builds an ACTION_SEND intent for the selected image's file and hands it to the static
     * startActivity helper. The stored path is parsed as a Uri and its path part is used, so a
     * plain path such as /storage/emulated/0/Pictures/a.jpg comes through unchanged. From API 24
     * the file is wrapped in a content Uri from the FileProvider whose authority is the package
     * name plus ".provider"; older versions pass a file Uri. Any exception, such as a file outside
     * the provider's configured paths or no app to take the intent, is printed and the share is
     * dropped.
     */
    public void shareImage() {
        Uri uri = Uri.parse(this.selectedImage.getPath());
        try {
            Intent toShare = new Intent();
            toShare.setAction(Intent.ACTION_SEND);
            // Lets the receiving app read the content Uri without holding a storage permission of
            // its own.
            toShare.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            toShare.setType("image/*");
            if (Build.VERSION.SDK_INT >= 24) {
                toShare.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", new File(uri.getPath())));
            } else {
                toShare.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(uri.getPath())));
            }
            // Adds a text message built from the app's package name alongside the image.
            toShare.putExtra(Intent.EXTRA_TEXT, "\nshare via:-\n\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName() + "\n\n");
            startActivity(context, toShare);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * File deletion and the database call block, so they run on a new thread instead of the UI
     * thread.
     */
    public void deleteImage() {
        // The worker deletes the item chosen now, whatever a later click sets selectedImage to.
        final ImageModel item = selectedImage;
        // Handler() binds to the calling thread's looper, so deleteImage must run on a Looper
        // thread; the dialog click runs on the UI thread.
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            public void run() {
                ArrayList<File> deleteImages = new ArrayList<>();
                deleteImages.clear();
                deleteImages.add(new File(item.getPath()));
                // Only one file is added, so the loop body runs once.
                for (int i2 = 0; i2 < deleteImages.size(); i2++) {
                    // Fall back to app-private storage if the file cannot be deleted directly
                    if (!deleteImages.get(i2).getAbsoluteFile().delete() && !deleteImages.get(i2).getAbsoluteFile().delete()) {
                        context.getApplicationContext().deleteFile(deleteImages.get(i2).getName());
                    }
                }
                // The database row is removed whether or not any of the file deletions succeeded.
                AppDatabase.getInstance(context).imageDao().delete(item);
                // The list changes and the rows redraw on the UI thread, once the work is done.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // remove(Object) drops the first entry equal to item, which was read from
                        // this list; if the entry is already gone, the list is left unchanged.
                        imageModels.remove(item);
                        // Rebinds every row, so positions read by later clicks match the shortened
                        // list.
                        notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // An empty or null list binds nothing.
        if (imageModels != null && imageModels.size() > 0) {
            File file = new File(imageModels.get(position).getPath());
            // Glide decodes the file asynchronously and sets it into the thumbnail view, replacing
            // whatever a recycled holder showed before.
            Glide.with(context).load(file).into(holder.imgVideo);
            Glide.with(context).load(file).into(holder.imgVideo);
            holder.imgShareVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time rather than captured at bind, so it
                    // follows the row after earlier removals; a tap between a data change and the
                    // next layout has none and is ignored.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    selectedImage = imageModels.get(holder.getAdapterPosition());
                    shareImage();
                }
            });

            holder.imgDeleteVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Runs only when Yes is pressed; the row's position is read at that moment,
                    // and NO_POSITION cancels the delete.
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                            selectedImage = imageModels.get(holder.getAdapterPosition());
                            deleteImage();
                        }
                    };

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Are you sure want to delete?").setPositiveButton("Yes", dialogClickListener)
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    //Show the dialog
                    builder.show();
                }
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passes the parent for layout parameters but does not attach, since RecyclerView adds the
        // row view itself.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_item_sound, viewGroup, false));
    }

    /**
     * Looks up the row's views once per inflated row; the thumbnail listener set here stays valid
     * across rebinds because it reads the position at click time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgVideo, imgVideo1,imgDeleteVideo,imgShareVideo;

        public ViewHolder(View itemView) {
            super(itemView);

            imgVideo = (ImageView) itemView.findViewById(R.id.imgVideo);
            imgVideo1 = (ImageView) itemView.findViewById(R.id.imgVideo1);
            imgDeleteVideo = itemView.findViewById(R.id.imgDeleteVideo);
            imgShareVideo = itemView.findViewById(R.id.imgShareVideo);

            // This layout's second image view is hidden, so only one thumbnail shows per row.
            imgVideo1.setVisibility(View.GONE);
            imgVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    onRecyclerClick.onItemClick(getAdapterPosition());
                }
            });
        }
    }

    /**
     * Logs the call and starts the intent from the given context; a null intent returns without
     * starting anything.
     */
    public static void startActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            if(intent == null) {
            return;
        }

        context.startActivity(intent);
    }
}
