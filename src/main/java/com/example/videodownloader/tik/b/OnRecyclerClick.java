/*
 * A single-method callback, so a lambda can implement it.
 */
package com.example.videodownloader.tik.b;

/**
 * Called by the adapters when a row's tap target is clicked, with the row's position.
 */
public interface OnRecyclerClick {
    void onItemClick(int position);
}
