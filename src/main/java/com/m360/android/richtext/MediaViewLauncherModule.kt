/*
 * Dagger module that supplies MediaViewerLauncherImpl wherever a MediaViewerLauncher is injected.
 */
package com.m360.android.richtext

import com.m360.android.navigation.utils.richtext.MediaViewerLauncher
import dagger.Binds
import dagger.Module

@Module
abstract class MediaViewLauncherModule {
    @Binds
    abstract fun bindMediaViewerLauncher(launcher: MediaViewerLauncherImpl): MediaViewerLauncher
}
