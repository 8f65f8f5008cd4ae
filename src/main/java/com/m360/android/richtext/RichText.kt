/*
 * Rich-text HTML paired with a base URL, which the mapper sets from the API's app URL.
 */
package com.m360.android.richtext

data class RichText(
    val baseUrl: String,
    val html: String
)
