/*
 * Lists saved videos in rows, each with a thumbnail, a share button and a delete button, over the
 * public videoModels list. Share and delete clicks first copy the tapped row's model into
 * selectedVideo; shareVideos and videoDelete then work only on that field. A delete is confirmed
 * through a Yes/No dialog. It removes the file and its database row on a background thread, then
 * removes the model and refreshes the rows on the UI thread. Taps on the row's second image view
 * report the row position to the OnRecyclerClick callback.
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
import com.example.videodownloader.tik.database.a.VideoModel;
import com.safedk.android.utils.Logger;
import com.videodownloaderforsharechat.sharechatvideodownloader.R;

import java.io.File;
import java.util.ArrayList;

public class VideoFileAdapter extends RecyclerView.Adapter<VideoFileAdapter.ViewHolder> {

    Context context;
    OnRecyclerClick onRecyclerClick;
    public ArrayList<VideoModel> videoModels;
    /**
     * The model the next share or delete acts on. The row's click listener sets it just before the
     * call, and it is an empty model until the first click.
     */
    VideoModel selectedVideo = new VideoModel();

    public VideoFileAdapter(ArrayList<VideoModel> videoModels, Context context, OnRecyclerClick onRecyclerClick) {
        this.videoModels = videoModels;
        this.context = context;
        this.onRecyclerClick = onRecyclerClick;
    }

    @Override
    public int getItemCount() {
        // Reads the list directly, so videoModels must be non-null before the RecyclerView asks
        // for a count.
        return videoModels.size();
    }

    public void shareVideos() {
        Uri uri = Uri.parse(this.selectedVideo.getPath());
        try {
            Intent toShare = new Intent();
            toShare.setAction(Intent.ACTION_SEND);
            // The grant lets the chosen app open the content Uri for reading.
            toShare.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            toShare.setType("video/*");
            if (Build.VERSION.SDK_INT >= 24) {
                toShare.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", new File(uri.getPath())));
            } else {
                toShare.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(uri.getPath())));
            }
            toShare.putExtra(Intent.EXTRA_TEXT, "\nshare via:-\n\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName() + "\n\n");
            // Goes through the static helper, which returns early on a null intent.
            startActivity(context, toShare);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the selected video without blocking the UI thread: the file and database work run on
     * a new thread, and the list change comes back through the Handler.
     */
    public void videoDelete() {
        // The worker deletes the item chosen now, whatever a later click sets selectedVideo to.
        final VideoModel item = selectedVideo;
        // Handler() needs a Looper on the calling thread; the dialog click runs on the UI thread.
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            public void run() {
                ArrayList<File> deleteImages = new ArrayList<>();
                deleteImages.clear();
                deleteImages.add(new File(item.getPath()));
                // Only one file is ever added, so this loop body runs a single time.
                for (int i2 = 0; i2 < deleteImages.size(); i2++) {
                    // Fall back to app-private storage if the file cannot be deleted directly
                    if (!deleteImages.get(i2).getAbsoluteFile().delete() && !deleteImages.get(i2).getAbsoluteFile().delete()) {
                        context.getApplicationContext().deleteFile(deleteImages.get(i2).getName());
                    }
                }
                // The row goes from the database even when no file was deleted, so a file that is
                // already missing still clears its entry.
                AppDatabase.getInstance(context.getApplicationContext()).videoDao().delete(item);
                // The list entry goes and the rows redraw on the UI thread, once the work is done.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // item came from this list, so removing it by object and then notifying
                        // all rows keeps positions in step with the data.
                        videoModels.remove(item);
                        notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // No rows are bound while the list is empty.
        if (videoModels != null && videoModels.size() > 0) {
            File file = new File(videoModels.get(position).getPath());
            // Hands Glide a file Uri, which it loads asynchronously, showing a frame of the video
            // as the thumbnail.
            Glide.with(context).load(Uri.fromFile(file)).into(holder.imgVideo);
            holder.imgShareVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the button is tapped, so it follows the row after
                    // earlier removals; a tap between a data change and the next layout has none
                    // and is ignored.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    selectedVideo = videoModels.get(holder.getAdapterPosition());
                    shareVideos();
                }
            });

            holder.imgDeleteVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Runs on Yes only. The position is taken at that moment, so a row that moved
                    // while the dialog was open resolves to its current position, and NO_POSITION
                    // skips the delete.
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                            selectedVideo = videoModels.get(holder.getAdapterPosition());
                            videoDelete();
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
        // Inflates row_item_video with the parent's layout parameters but without attaching it;
        // RecyclerView attaches the view itself.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_item_video, viewGroup, false));
    }

    /**
     * Caches the row's views. Here imgVideo1 stays visible and is the view that reports item
     * clicks.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgVideo, imgVideo1,imgDeleteVideo,imgShareVideo;

        public ViewHolder(View itemView) {
            super(itemView);

            imgVideo = (ImageView) itemView.findViewById(R.id.imgVideo);
            imgVideo1 = (ImageView) itemView.findViewById(R.id.imgVideo1);
            imgDeleteVideo = itemView.findViewById(R.id.imgDeleteVideo);
            imgShareVideo = itemView.findViewById(R.id.imgShareVideo);

            imgVideo1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reading the position at click time keeps the callback correct after rows
                    // above have been removed; taps with NO_POSITION are dropped.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    onRecyclerClick.onItemClick(getAdapterPosition());
                }
            });
        }
    }

    /**
     * Starts the intent from the given context after logging the call; a null intent is ignored.
     */
    public static void startActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }

        context.startActivity(intent);
    }
}
