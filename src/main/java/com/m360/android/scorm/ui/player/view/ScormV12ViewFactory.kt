/*
 * Bundles the SCORM 1.2 pieces the player uses: an HTML builder tied to the given context, a
 * command factory, the default navigation button visibilities, and receivers for page script
 * calls. Each receiver shares this factory's handler, so every listener call it makes is posted
 * through that one handler.
 */
package com.m360.android.scorm.ui.player.view

import android.content.Context
import android.os.Handler

import com.m360.android.scorm.ui.player.model.NavigationViewVisibilitiesUiModel

internal class ScormV12ViewFactory(
    context: Context,
    private val handler: Handler
) : ScormViewFactory {

    override val htmlBuilder: ScormHtmlBuilder = ScormV12HtmlBuilder(context)

    override val commandFactory: ScormCommandFactory = ScormV12CommandFactory()

    /**
     * By default only the forward button is shown, while back, menu and close start hidden.
     */
    override val navigationViewDefaultVisibilities: NavigationViewVisibilitiesUiModel =
        NavigationViewVisibilitiesUiModel(
            isBackVisible = false,
            isForwardVisible = true,
            isMenuVisible = false,
            isCloseVisible = false
        )

    /**
     * Each call builds a fresh receiver for the given listener.
     */
    override fun newJavascriptReceiver(listener: ScormListener): Any {
        return ScormV12JavascriptReceiver(handler, listener)
    }
}
