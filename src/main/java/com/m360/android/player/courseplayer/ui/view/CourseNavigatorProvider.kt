/*
 * Fetches the course navigator from the component's Koin scope whenever the function is called. It
 * forwards the optional qualifier and parameter supplier, and keeps no reference to the result.
 */
package com.m360.android.player.courseplayer.ui.view

import android.content.ComponentCallbacks
import com.m360.mobile.navigation.CourseNavigator
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class CourseNavigatorProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> CourseNavigator {
    override fun invoke(): CourseNavigator {
        val scope = callbacks.getKoinScope()
        return scope.get(CourseNavigator::class, qualifier, parameters)
    }
}
