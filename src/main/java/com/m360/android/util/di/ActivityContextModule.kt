/*
 * Dagger module that exposes the injected DaggerAppCompatActivity as a plain Activity named
 * "activity_context".
 */
package com.m360.android.util.di

import android.app.Activity
import dagger.Module
import dagger.Provides
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Named

@Module
class ActivityContextModule {

    @Provides
    @Named("activity_context")
    fun provideContext(activity: DaggerAppCompatActivity): Activity {
        return activity as Activity
    }
}
