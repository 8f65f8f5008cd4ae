/*
 * Wraps a deferred Koin lookup of a LocationNavigator as a plain zero-argument function that can
 * be passed around and resolved later.
 */
package com.m360.android.path.ui.description.view

import android.content.ComponentCallbacks
import com.m360.mobile.classroom.navigation.LocationNavigator
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

private class LocationNavigatorLookup(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<LocationNavigator> {
    /**
     * Each call resolves again from the component's Koin scope, using the given qualifier and
     * parameters.
     */
    override fun invoke(): LocationNavigator =
        callbacks.getKoinScope().get(qualifier, parameters = parameters)
}
