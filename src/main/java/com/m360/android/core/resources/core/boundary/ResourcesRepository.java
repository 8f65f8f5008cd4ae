/*
 * Looks up Android resources by integer ID: plain, plural-aware and formatted strings, colors,
 * integers and drawables.
 */
package com.m360.android.core.resources.core.boundary;

import android.graphics.drawable.Drawable;

@Deprecated
public interface ResourcesRepository {
    String getString(int resource);
    String getQuantityString(int id, int quantity, Object... formatArgs);
    String getString(int resId, Object... formatArgs);
    int getColor(int resId);
    int getInteger(int resId);
    Drawable getDrawable(int resId);
}
