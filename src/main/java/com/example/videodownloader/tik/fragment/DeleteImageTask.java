package com.example.videodownloader.tik.fragment;

import android.app.Activity;

import com.example.videodownloader.tik.database.AppDatabase;
import com.example.videodownloader.tik.database.a.ImageModel;

import java.io.File;
import java.util.ArrayList;

/**
 * Deletes one saved image file on a background thread and removes its database row. The visible
 * list is updated only when the file delete succeeded.
 */
class DeleteImageTask implements Runnable
{
    final int position;
    final SavedImageFragment fragment;
    final ImageModel model;
    final Activity activity;
    DeleteImageTask(SavedImageFragment fragment,int position) {
        this.fragment=fragment;
        this.position=position;
        // Taken on the calling UI thread, so earlier deletes that shift the list, and a detach
        // while this runs, change neither.
        this.model=fragment.imageModels.get(position);
        this.activity=fragment.getActivity();
    }

    @Override
    public void run() {
        boolean isDeleted = false;

        ArrayList<File> files = new ArrayList<>();
        files.clear();

        files.add(new File(model.getPath()));

        for (int i = 0; i < files.size(); i++) {
            isDeleted = files.get(i).getAbsoluteFile().delete();

            // If both File.delete attempts fail, Context.deleteFile is tried by name. That call
            // only removes a file in the app's private files directory.
            if (!isDeleted && !(isDeleted = files.get(i).getAbsoluteFile().delete())) {
                activity.deleteFile(files.get(i).getName());
            }
        }

        AppDatabase.getInstance(activity).imageDao().delete(model.getId());

        // The database delete above runs whether or not the file was removed. The on-screen list
        // changes only when one of the two File.delete attempts succeeded.
        if (isDeleted) {
            activity.runOnUiThread(new DeleteImageUiTask(this));
        }
    }
}
