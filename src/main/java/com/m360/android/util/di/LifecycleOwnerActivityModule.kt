/*
 * The @Binds is an alias, not a new object: a request for LifecycleOwner receives the same
 * DaggerAppCompatActivity instance, so the graph must already bind that type.
 */
package com.m360.android.util.di

import androidx.lifecycle.LifecycleOwner
import dagger.Binds
import dagger.Module
import dagger.android.support.DaggerAppCompatActivity

/**
 * Lets LifecycleBoundScopeModule bind its scope to the activity that the screen's own module binds
 * as DaggerAppCompatActivity.
 */
@Module
abstract class LifecycleOwnerActivityModule {

    @Binds
    abstract fun bindLifecycleOwner(activity: DaggerAppCompatActivity): LifecycleOwner
}
