/*
 * Extension that forwards an external content URL to the view for routing.
 */
package com.m360.android.navigation.player.ui.module.presenter

internal suspend fun ModulePlayerPresenter.handleExternalContentRedirection(url: String) {
    this.presentedView.routeToExternalContent(url)
}
