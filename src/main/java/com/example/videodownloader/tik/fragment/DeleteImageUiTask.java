package com.example.videodownloader.tik.fragment;

import android.widget.Toast;

/**
 * Runs on the UI thread after a delete succeeds. It drops the row at the deleted position and
 * redraws the whole adapter.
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
        Toast.makeText(deleteTask.fragment.getContext(), "Image File Deleted", Toast.LENGTH_SHORT).show();

        deleteTask.fragment.audioModels.remove(deleteTask.position);
        deleteTask.fragment.mp3FileAdapter.notifyDataSetChanged();
    }
}
