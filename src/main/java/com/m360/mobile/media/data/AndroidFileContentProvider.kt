/*
 * Wraps a file path as a ktor InputProvider: the size is read up front, but the file is opened
 * only when the block runs.
 */
package com.m360.mobile.media.data

import io.ktor.client.request.forms.InputProvider
import io.ktor.utils.io.streams.asInput

import java.io.File
import java.io.FileInputStream

class AndroidFileContentProvider : FileContentProvider {
    override fun getInputProvider(filePath: String): InputProvider {
        val file = File(filePath)
        return InputProvider(size = file.length()) { FileInputStream(file).asInput() }
    }
}
