/*
 * The @Binds is an alias, not a new object: a request for LifecycleOwner receives the same
 * DaggerFragment instance, so the graph must already bind that type.
 */
package com.m360.android.util.di

import androidx.lifecycle.LifecycleOwner
import dagger.Binds
import dagger.Module
import dagger.android.support.DaggerFragment

/**
 * Lets LifecycleBoundScopeModule bind its scope to the fragment that the screen's own module binds
 * as DaggerFragment (the older CoursePlayerModule's correction fragment).
 */
@Module
abstract class LifecycleOwnerFragmentModule {
    @Binds
    abstract fun bindLifecycleOwner(fragment: DaggerFragment): LifecycleOwner
}
