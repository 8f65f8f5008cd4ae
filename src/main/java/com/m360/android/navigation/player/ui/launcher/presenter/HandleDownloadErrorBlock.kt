/*
 * Captures one launcher error at construction and, when invoked, shows that error on the
 * presenter's current view.
 */
package com.m360.android.navigation.player.ui.launcher.presenter

import com.m360.android.navigation.player.core.entity.LauncherError

internal class HandleDownloadErrorBlock(
    private val presenter: CourseLauncherPresenter,
    private val error: LauncherError,
) {

    operator fun invoke() {
        presenter.view.showLauncherError(error)
    }

}
