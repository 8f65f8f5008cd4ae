/*
 * Each call fetches a ForumHighlightsNavigator from the Koin scope of the given component. It
 * passes along the optional qualifier and parameters, so the lookup matches the one Koin would
 * make when injecting the same type there.
 */
package com.m360.android.player.courseelements.ui.sheet.view

import android.content.ComponentCallbacks
import com.m360.android.player.forumhighlights.navigation.ForumHighlightsNavigator
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ForumHighlightsNavigatorProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> ForumHighlightsNavigator {

    override fun invoke(): ForumHighlightsNavigator = callbacks.getKoinScope().get(ForumHighlightsNavigator::class, qualifier, parameters)
}
