/*
 * Navigation events from the PDF viewer: the PDF is not downloaded, or share a path.
 */
package com.m360.android.media.ui.navigator

import com.m360.mobile.util.navigation.Navigation

sealed class PdfViewerNavigation : Navigation() {
    object PdfIsNotDownloaded : PdfViewerNavigation()
    data class SharePdf(val path: String) : PdfViewerNavigation()
}
