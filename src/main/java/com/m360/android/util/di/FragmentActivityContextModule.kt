/*
 * Dagger module that binds the "activity_context" Activity to the fragment's host; requireActivity
 * throws if the fragment is detached.
 */
package com.m360.android.util.di

import android.app.Activity
import dagger.Module
import dagger.Provides
import dagger.android.support.DaggerFragment
import javax.inject.Named

@Module
class FragmentActivityContextModule {

    @Provides
    @Named("activity_context")
    fun provideContext(fragment: DaggerFragment): Activity {
        return fragment.requireActivity()
    }
}
