/*
 * Callback reporting a clicked bitrate item's view, position and item.
 */
package com.music.search.listener;

import android.view.View;

public interface OnBitrateItemClickListener<T> {
    void onBitrateItemClick(View view, int position, T t);
}
