/*
 * Each call fetches a MediaViewerNavigator from the Koin scope tied to the given component. It
 * forwards the optional qualifier and parameters, so it resolves the same definition Koin
 * injection would for that type.
 */
package com.m360.android.player.courseelements.ui.sheet.view

import android.content.ComponentCallbacks
import com.m360.mobile.navigation.MediaViewerNavigator
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MediaViewerNavigatorProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> MediaViewerNavigator {

    override fun invoke(): MediaViewerNavigator = callbacks.getKoinScope().get(MediaViewerNavigator::class, qualifier, parameters)
}
