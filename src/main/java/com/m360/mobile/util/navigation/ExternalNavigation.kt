/*
 * Navigation targets given by a URL, a deep-link path, or a download URL with an optional file
 * name.
 */
package com.m360.mobile.util.navigation

sealed class ExternalNavigation : Navigation() {
    data class Url(val url: String) : ExternalNavigation()
    data class DeepLink(val path: String) : ExternalNavigation()
    data class Download(val downloadUrl: String, val fileName: String? = null) : ExternalNavigation()
}
