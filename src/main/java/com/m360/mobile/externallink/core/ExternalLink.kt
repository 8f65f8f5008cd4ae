/*
 * Holds one link's display name, target URL and resolved icon identifier.
 */
package com.m360.mobile.externallink.core

data class ExternalLink(
    val name: String,
    val externalUrl: String,
    val iconId: String,
)
