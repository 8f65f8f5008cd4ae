/*
 * Starts an already obtained view model; no lazy creation happens here.
 */
package com.m360.android.util

internal class PresenterStarter(
    private val viewModel: PresenterViewModel<*>,
) {
    operator fun invoke() {
        viewModel.start()
    }
}
