/*
 * Closed set of rich-text destinations: a table that carries raw HTML, and a debug screen.
 */
package com.m360.mobile.richtext.navigation

import com.m360.mobile.navigation.Navigation

sealed class RichTextNavigation : Navigation() {
    data class RichTextTable(
        val html: String
    ) : RichTextNavigation()

    data object RichTextDebug : RichTextNavigation()
}
