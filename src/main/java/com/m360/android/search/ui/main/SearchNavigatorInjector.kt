/*
 * Defers resolving a SearchNavigator until invoked. At that point it asks the Koin scope tied to
 * the given component, with the stored qualifier and optional parameter supplier.
 */
package com.m360.android.search.ui.main

import android.content.ComponentCallbacks
import com.m360.mobile.search.navigation.SearchNavigator
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SearchNavigatorInjector(val callbacks: ComponentCallbacks, val qualifier: Qualifier?, val function: (() -> ParametersHolder)?) : () -> SearchNavigator? {

    override fun invoke(): SearchNavigator? {
        return callbacks.getKoinScope().get(SearchNavigator::class, qualifier, function)
    }
}
