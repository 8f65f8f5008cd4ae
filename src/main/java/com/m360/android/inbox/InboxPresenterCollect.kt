/*
 * Hands a view model's presenter to a suspending collect callback and waits for that callback to
 * finish.
 */
package com.m360.android.inbox

import com.m360.android.util.PresenterViewModel

internal suspend fun collectPresenter(
    collect: suspend (Any) -> Unit,
    viewModel: PresenterViewModel<Any>,
): Unit = collect.invoke(viewModel.presenter)
