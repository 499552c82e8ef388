/*
 * Plays a saved video full screen. It reads the serialized VideoModel from the Intent that started
 * it and begins playback of that model's file path as soon as the activity is created.
 */
package com.example.videodownloader.tik.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.VideoView;

import com.example.videodownloader.tik.database.a.VideoModel;
import com.videodownloaderforsharechat.sharechatvideodownloader.R;

/**
 * Plays the VideoModel that SavedVideoFragment puts under the vid_data key, full screen.
 */
public class PlayVideoFullscreenActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video_fullscreen);
        // The Intent must carry this extra. Without it videoModel is null, and getPath on the next
        // lines throws.
        VideoModel videoModel = (VideoModel) getIntent().getSerializableExtra(getString(R.string.vid_data));
        VideoView videoView = findViewById(R.id.videoView);
        videoView.setVideoPath(videoModel.getPath());
        videoView.start();
    }
}
