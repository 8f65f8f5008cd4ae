/*
 * Sealed Navigation variants: a path, two URL kinds, or a download URL with an optional file name.
 */
package com.m360.mobile.deeplink.navigation

import com.m360.mobile.navigation.Navigation

sealed class ExternalNavigation : Navigation() {
    data class DeepLink(val path: String) : ExternalNavigation()
    data class Url(val url: String) : ExternalNavigation()
    data class ForceUrl(val url: String) : ExternalNavigation()
    data class Download(val downloadUrl: String, val fileName: String? = null) : ExternalNavigation()
}
