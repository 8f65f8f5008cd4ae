/*
 * Answers each ResourcesRepository lookup by delegating to the Context injected through the
 * constructor, so results follow that Context's resources and configuration.
 */
package com.m360.android.core.resources.data;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.m360.android.core.resources.core.boundary.ResourcesRepository;

import javax.inject.Inject;

public class ResourcesRepositoryImpl implements ResourcesRepository {

    /**
     * Backs every lookup; it is only assigned in the constructor.
     */
    private Context context;

    @Inject
    public ResourcesRepositoryImpl(Context context) {
        this.context = context;
    }

    @Override
    public String getString(int resource) {
        return context.getString(resource);
    }

    @Override
    public String getQuantityString(int id, int quantity, Object... formatArgs) {
        return context.getResources().getQuantityString(id, quantity, formatArgs);
    }

    @Override
    public String getString(int resId, Object... formatArgs) {
        return context.getResources().getString(resId, formatArgs);
    }

    @Override
    public int getColor(int resId) {
        return context.getResources().getColor(resId);
    }

    @Override
    public int getInteger(int resId) {
        return context.getResources().getInteger(resId);
    }

    @Override
    public Drawable getDrawable(int resId) {
        return context.getResources().getDrawable(resId);
    }
}
