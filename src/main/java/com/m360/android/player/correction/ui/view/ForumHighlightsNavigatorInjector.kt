/*
 * Resolves a ForumHighlightsNavigator from the Koin scope of the given component on each call.
 */
package com.m360.android.player.correction.ui.view

import android.content.ComponentCallbacks
import com.m360.android.player.forumhighlights.navigation.ForumHighlightsNavigator
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ForumHighlightsNavigatorInjector(private val component: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : () -> ForumHighlightsNavigator {
    /**
     * A null qualifier selects the unqualified definition, and a null parameters lambda passes no
     * parameters; Koin throws if no matching definition exists.
     */
    override fun invoke(): ForumHighlightsNavigator = component.getKoinScope().get(qualifier = qualifier, parameters = parameters)
}
