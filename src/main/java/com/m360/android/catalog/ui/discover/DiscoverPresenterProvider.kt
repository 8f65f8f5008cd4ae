/*
 * Resolves a presenter on demand: each call forces the lazy value, casts it to PresenterViewModel
 * and returns its presenter.
 */
package com.m360.android.catalog.ui.discover

import com.m360.android.util.PresenterViewModel

import kotlin.Lazy

class DiscoverPresenterProvider(private val lazy: Lazy<Any?>) : () -> Any? {
    override fun invoke(): Any? {
        val viewModel = lazy.value as PresenterViewModel<*>
        return viewModel.presenter
    }
}
