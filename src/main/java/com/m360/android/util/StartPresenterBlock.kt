/*
 * Resolves the lazy presenter view model on first invoke and starts it; the scope argument is
 * unused.
 */
package com.m360.android.util

import kotlinx.coroutines.CoroutineScope

class StartPresenterBlock(
    private val viewModel: Lazy<PresenterViewModel<*>>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.value.start()
    }
}
