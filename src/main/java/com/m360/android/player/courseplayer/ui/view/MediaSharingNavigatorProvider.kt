/*
 * Obtains the media sharing navigator from the Koin scope tied to the given component on every
 * call. The optional qualifier and parameter supplier are handed to the lookup as they are,
 * without caching.
 */
package com.m360.android.player.courseplayer.ui.view

import android.content.ComponentCallbacks
import com.m360.mobile.navigation.MediaSharingNavigator
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class MediaSharingNavigatorProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> MediaSharingNavigator {
    override fun invoke(): MediaSharingNavigator {
        val scope = callbacks.getKoinScope()
        return scope.get(MediaSharingNavigator::class, qualifier, parameters)
    }
}
