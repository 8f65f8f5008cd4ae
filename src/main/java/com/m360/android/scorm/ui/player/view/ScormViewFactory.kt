/*
 * Three fixed parts plus newJavascriptReceiver, which builds a fresh receiver around each listener
 * passed in; the receiver is typed Any, so callers get no compile-time type for it.
 */
package com.m360.android.scorm.ui.player.view

import com.m360.android.scorm.ui.player.model.NavigationViewVisibilitiesUiModel

/**
 * What the player needs for one SCORM version: its runtime page, its commands, the navigation
 * buttons shown at first and the receiver of the page's calls.
 */
interface ScormViewFactory {
    val htmlBuilder: ScormHtmlBuilder
    val commandFactory: ScormCommandFactory
    val navigationViewDefaultVisibilities: NavigationViewVisibilitiesUiModel
    fun newJavascriptReceiver(listener: ScormListener): Any
}
