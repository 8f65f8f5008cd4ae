/*
 * Holds the display name, target URL and prefixed icon id of one link.
 */
package com.m360.mobile.externallink.ui

data class ExternalLinkUiModel(
    val name: String,
    val url: String,
    val iconId: String
)
