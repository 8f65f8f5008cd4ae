/*
 * Turns a file path into an InputProvider, and a lambda can implement it.
 */
package com.m360.mobile.media.data

import io.ktor.client.request.forms.InputProvider

fun interface FileContentProvider {
    fun getInputProvider(filePath: String): InputProvider
}
