package com.example.videodownloader.tik.fragment;

import android.widget.Toast;

/**
 * Runs on the UI thread after a delete succeeds. It drops the deleted item's row and redraws the
 * whole adapter.
 */
class DeleteImageUiTask implements Runnable
{
    final DeleteImageTask deleteTask;

    DeleteImageUiTask(DeleteImageTask deleteImageTask)
    {
        deleteTask = deleteImageTask;
    }

    @Override
    public void run()
    {
        Toast.makeText(deleteTask.activity, "Image File Deleted", Toast.LENGTH_SHORT).show();

        deleteTask.fragment.imageModels.remove(deleteTask.model);
        deleteTask.fragment.imageFileAdapter.notifyDataSetChanged();
    }
}
