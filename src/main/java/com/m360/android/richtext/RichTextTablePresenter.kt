/*
 * Prepares rich-text table HTML for display and turns image clicks inside it into media-viewer
 * navigation events. adaptHtml applies a dark-mode adapter, prefixes root-relative image sources
 * with the media app URL, appends a click script and adds a table style, in that order.
 * onMediaClicked loads the media, resolves its viewer navigation and emits it on mediaNavigation,
 * launching in the delegated UI scope.
 */
package com.m360.android.richtext

import com.m360.mobile.id.toId
import com.m360.mobile.media.core.interactor.LoadMediaInteractor
import com.m360.mobile.media.ui.navigation.GetMediaViewerNavigationInteractor
import com.m360.mobile.navigation.MediaViewerNavigation
import com.m360.mobile.richtext.RichTextDarkModeAdapter
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.network.UrlConfigProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class RichTextTablePresenter(
    uiScope: CoroutineScope,
    private val urlConfigProvider: UrlConfigProvider,
    private val loadMediaInteractor: LoadMediaInteractor,
    private val getMediaViewerNavigationInteractor: GetMediaViewerNavigationInteractor,
) : CoroutineScope by uiScope {

    /**
     * With no replay or buffer, emit suspends until current collectors take the value, and a value
     * emitted while nothing collects is lost, so mediaNavigation must be collected before clicks
     * arrive.
     */
    private val _mediaNavigation = MutableSharedFlow<MediaViewerNavigation>()
    val mediaNavigation = KmpFlow(_mediaNavigation)

    private val richTextDarkModeAdapter = RichTextDarkModeAdapter()

    fun adaptHtml(html: String): String {
        val domain = urlConfigProvider.urlConfig.mediaAppUrl
        return html
            .let(richTextDarkModeAdapter::adapt)
            .addDomainToImages(domain)
            .addMediaHandlerScript()
            .toDarkMode()
    }

    private fun String.toDarkMode(): String {
        val styleToAdd = """
        <style>
            table {
                color: white;
            }
        </style>
        </head>"""

        // With a head tag the style goes just before its close; otherwise the whole string,
        // appended script included, is wrapped, so the script ends up inside body.
        return if (contains("<head>")) {
            replace("</head>", styleToAdd, ignoreCase = false)
        } else {
            "<html><head>$styleToAdd<body>$this</body></html>"
        }
    }

    private fun String.addDomainToImages(domain: String): String {
        // Only double-quoted src values match; with domain d, src="/m/a.png" becomes
        // src="d/m/a.png", while sources not starting with a slash stay unchanged.
        return replace(Regex("""<img[^>]*src="([^"]+)"""")) { matchResult ->
            val src = matchResult.groups[1]?.value ?: return@replace matchResult.value
            val newSrc = if (src.startsWith("/")) "$domain$src" else src
            return@replace matchResult.value.replace(src, newSrc)
        }
    }

    private fun String.addMediaHandlerScript(): String {
        val script = """
            document.addEventListener("DOMContentLoaded", function() {
                let imgs = document.getElementsByTagName("img");
                for (let i = 0; i < imgs.length; i++) {
                    let elem = imgs[i];
                    let dataId = elem.getAttribute("data-id");
                    if (dataId == null) continue;
                    
                    elem.onclick = function(event) {
                        console.log(dataId);
                        if (window.AndroidInterface) {
                            window.AndroidInterface.onMediaClick(dataId);
                        }
                    };
                }
            });
        """.trimIndent()
        // Appended after the content rather than into head; the handlers attach on
        // DOMContentLoaded and only to images that carry a data-id.
        return "$this<script>\n$script\n</script>"
    }


    fun onMediaClicked(mediaId: String) {
        launch {
            val mediaResponse = loadMediaInteractor.load(mediaId.toId())
            // A failed load or navigation lookup ends the click silently, with no event emitted.
            if (mediaResponse !is LoadMediaInteractor.Response.Success) return@launch

            val navigationRequest = GetMediaViewerNavigationInteractor.Request(mediaResponse.media)
            val navigationResponse = getMediaViewerNavigationInteractor.get(navigationRequest)
            if (navigationResponse !is GetMediaViewerNavigationInteractor.Response.Success) return@launch

            _mediaNavigation.emit(navigationResponse.navigation)
        }
    }
}
