/*
 * Dagger module that provides the lifecycle owner's lifecycleScope, so coroutines launched in it
 * are cancelled on destroy.
 */
package com.m360.android.util.di

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineScope

@Module
class LifecycleBoundScopeModule {

    @Provides
    fun provideUiScope(lifecycleOwner: LifecycleOwner): CoroutineScope {
        return lifecycleOwner.lifecycleScope
    }
}
