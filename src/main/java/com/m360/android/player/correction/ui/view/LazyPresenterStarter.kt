package com.m360.android.player.correction.ui.view

import com.m360.android.util.PresenterViewModel
import kotlinx.coroutines.CoroutineScope

/** Coroutine block that starts the lazily created view model. */
internal class LazyPresenterStarter(private val lazy: Lazy<PresenterViewModel<*>>) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The scope argument is not used; starting relies on whatever start does with the view
        // model's own state.
        lazy.value.start()
    }
}
