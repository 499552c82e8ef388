/*
 * Room DAO that deletes a saved video row, matching the given model by its primary key id.
 */
package com.example.videodownloader.tik.database;

import androidx.room.Dao;
import androidx.room.Delete;

import com.example.videodownloader.tik.database.a.VideoModel;

@Dao
public interface VideoDao {
    @Delete
    void delete(VideoModel videoModel);
}
