/*
 * Room database over the ImageModel and VideoModel tables. Callers reach it through one lazily
 * built, process-wide instance and take imageDao or videoDao from it.
 */
package com.example.videodownloader.tik.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.example.videodownloader.tik.database.a.ImageModel;
import com.example.videodownloader.tik.database.a.VideoModel;

/**
 * The app's database of saved images and videos; one instance, built on the application context.
 */
@Database(entities = {ImageModel.class, VideoModel.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase instance;

    // synchronized means that two threads making the first call at the same time cannot build two
    // databases. Later calls return the same object and ignore their context.
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            // Built on the application context, so the instance never holds an activity. There is
            // no allowMainThreadQueries, so Room rejects DAO calls made on the main thread.
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "app_database").build();
        }
        return instance;
    }

    public abstract ImageDao imageDao();

    public abstract VideoDao videoDao();
}
