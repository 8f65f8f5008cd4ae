/*
 * Value type holding an HTML body, its base URL and an optional token.
 */
package com.m360.mobile.richtext

data class RichText(val baseUrl: String, val html: String, val token: String?)
