package com.example.videodownloader.tik.fragment;

import com.example.videodownloader.tik.database.AppDatabase;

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
    DeleteImageTask(SavedImageFragment savedVideoFragment,int position) {
        this.fragment=savedVideoFragment;
        this.position=position;
    }

    @Override
    public void run() {
        boolean isDeleted = false;

        ArrayList<File> files = new ArrayList<>();
        files.clear();

        files.add(new File(fragment.audioModels.get(position).getPath()));

        for (int i = 0; i < files.size(); i++) {
            isDeleted = files.get(i).getAbsoluteFile().delete();

            // If both File.delete attempts fail, Context.deleteFile is tried by name. That call
            // only removes a file in the app's private files directory.
            if (!isDeleted && !files.get(i).getAbsoluteFile().delete()) {
                fragment.getActivity().deleteFile(files.get(i).getName());
            }
        }

        AppDatabase.getInstance(fragment.getContext()).getMp3DataList().delete(fragment.audioModels.get(position).getId());

        // The database delete above runs whether or not the file was removed. The on-screen list
        // changes only on success.
        if (isDeleted) {
            fragment.getActivity().runOnUiThread(new DeleteImageUiTask(this));
        }
    }
}
