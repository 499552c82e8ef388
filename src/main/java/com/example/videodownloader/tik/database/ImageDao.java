/*
 * Room DAO that removes a saved image row, either by the entity, matched on its primary key, or by
 * its id alone.
 */
package com.example.videodownloader.tik.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Query;

import com.example.videodownloader.tik.database.a.ImageModel;

@Dao
public interface ImageDao {
    @Delete
    void delete(ImageModel imageModel);

    @Query("DELETE FROM ImageModel WHERE id = :id")
    void delete(int id);
}
