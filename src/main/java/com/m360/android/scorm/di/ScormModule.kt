/*
 * Makes Dagger generate an activity-scoped subcomponent that injects ScormPlayerActivity, built
 * from the ScormPlayerModule and AttemptRepositoryModule bindings.
 */
package com.m360.android.scorm.di

import com.m360.android.player.courseplayer.di.AttemptRepositoryModule
import com.m360.android.scorm.ui.player.view.ScormPlayerActivity
import com.m360.android.util.di.ActivityScoped

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ScormModule {
    @ActivityScoped
    @ContributesAndroidInjector(modules = [ScormPlayerModule::class, AttemptRepositoryModule::class])
    abstract fun scormPlayerActivity(): ScormPlayerActivity
}
