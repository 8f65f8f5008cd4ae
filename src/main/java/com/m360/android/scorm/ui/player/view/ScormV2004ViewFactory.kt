/*
 * Bundles the SCORM 2004 pieces the player uses: an HTML builder tied to the given context, a
 * command factory, the default navigation button visibilities, and receivers for page script
 * calls. Every receiver shares this factory's handler, so all of their listener calls are posted
 * through that one handler.
 */
package com.m360.android.scorm.ui.player.view

import android.content.Context
import android.os.Handler

import com.m360.android.scorm.ui.player.model.NavigationViewVisibilitiesUiModel

internal class ScormV2004ViewFactory(
    context: Context,
    private val handler: Handler
) : ScormViewFactory {

    override val htmlBuilder: ScormHtmlBuilder = ScormV2004HtmlBuilder(context)

    override val commandFactory: ScormCommandFactory = ScormV2004CommandFactory()

    /**
     * Back and forward both start visible, matching the previous and continue commands; menu and
     * close start hidden.
     */
    override val navigationViewDefaultVisibilities: NavigationViewVisibilitiesUiModel =
        NavigationViewVisibilitiesUiModel(
            isBackVisible = true,
            isForwardVisible = true,
            isMenuVisible = false,
            isCloseVisible = false
        )

    /**
     * Each call builds a new receiver, which also handles the updateNavControls and updateTree
     * calls.
     */
    override fun newJavascriptReceiver(listener: ScormListener): Any {
        return ScormV2004JavascriptReceiver(handler, listener)
    }
}
