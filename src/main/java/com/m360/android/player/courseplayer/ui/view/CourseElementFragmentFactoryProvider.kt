/*
 * Resolves the course element fragment factory from the Koin scope of the given component on each
 * invocation. The optional qualifier and the lazily built parameters are forwarded to the lookup
 * unchanged, and nothing is cached here.
 */
package com.m360.android.player.courseplayer.ui.view

import android.content.ComponentCallbacks
import com.m360.android.player.courseelements.ui.CourseElementFragmentFactory
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class CourseElementFragmentFactoryProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> CourseElementFragmentFactory {
    override fun invoke(): CourseElementFragmentFactory {
        val scope = callbacks.getKoinScope()
        return scope.get(CourseElementFragmentFactory::class, qualifier, parameters)
    }
}
