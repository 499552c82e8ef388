/*
 * Room entity for a saved image: one row per file path, with Room assigning the id when the row is
 * inserted.
 */
package com.example.videodownloader.tik.database.a;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A saved image: the absolute path of its file.
 */
@Entity
public class ImageModel {
    /**
     * With autoGenerate, Room treats an id of 0 as unset, so a new model gets a fresh id on
     * insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String path;

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
