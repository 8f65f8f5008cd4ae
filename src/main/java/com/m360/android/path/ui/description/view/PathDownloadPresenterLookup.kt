/*
 * Wraps a deferred Koin lookup of a PathDownloadPresenter as a plain zero-argument function that
 * can be passed around and resolved later.
 */
package com.m360.android.path.ui.description.view

import android.content.ComponentCallbacks
import com.m360.android.offline.ui.path.PathDownloadPresenter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

private class PathDownloadPresenterLookup(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<PathDownloadPresenter> {
    /**
     * Each call resolves again from the component's Koin scope, so whether the same instance
     * returns depends on its binding.
     */
    override fun invoke(): PathDownloadPresenter =
        callbacks.getKoinScope().get(qualifier, parameters = parameters)
}
