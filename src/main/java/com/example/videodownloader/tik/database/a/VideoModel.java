/*
 * Room entity for a saved video with two path columns. setVideoPath writes the path column.
 * thumbPath has a setter but no getter, so readers use the public field directly.
 */
package com.example.videodownloader.tik.database.a;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * A saved video: the absolute path of its file and of its thumbnail. It travels to the player as
 * an Intent extra.
 */
@Entity
public class VideoModel implements Serializable {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String path;
    public String thumbPath;

    public String getPath() {
        return path;
    }

    /**
     * Sets the path column that getPath returns and that the player hands to its VideoView.
     */
    public void setVideoPath(String path) {
        this.path = path;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }
}
