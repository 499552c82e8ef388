package com.example.videodownloader.tik.b;

/**
 * What the fragments hand to the adapters as their OnRecyclerClick.
 */
public interface OnItemClickListener extends OnRecyclerClick {
}
