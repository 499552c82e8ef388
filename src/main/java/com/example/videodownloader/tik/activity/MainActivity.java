/*
 * Sets up the launcher by inflating activity_main when the activity is created. It keeps no state
 * and handles no input itself; the two screens in that layout do the work.
 */
package com.example.videodownloader.tik.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.videodownloaderforsharechat.sharechatvideodownloader.R;

/**
 * The launcher: its layout holds the saved-images and the saved-videos screens.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
