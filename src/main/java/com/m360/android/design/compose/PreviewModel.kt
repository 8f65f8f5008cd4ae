/*
 * Bundles optional title, message and action strings, all null by default.
 */
package com.m360.android.design.compose

internal data class PreviewModel(val title: String? = null, val message: String? = null, val action: String? = null)
