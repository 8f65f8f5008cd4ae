package com.m360.android.navigation.home.di

import com.m360.android.navigation.feed.main.di.MainFeedModule
import com.m360.android.navigation.feed.main.view.MainFeedFragment
import com.m360.android.util.di.FragmentScoped
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Gives the home screen's MainFeedFragment its own injector, scoped to the fragment lifecycle.
 */
@Module
internal abstract class HomeModule {

    @FragmentScoped
    @ContributesAndroidInjector(modules = [MainFeedModule::class])
    abstract fun mainFeedFragment(): MainFeedFragment
}
