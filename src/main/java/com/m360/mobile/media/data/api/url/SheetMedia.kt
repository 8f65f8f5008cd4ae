/*
 * Formats the URL that exports a sheet to PDF, scoped by course id and language query parameters.
 */
package com.m360.mobile.media.data.api.url

import com.m360.mobile.id.Id

object SheetMedia {
    fun getPdfUrl(
        apiUrl: String,
        sheetId: Id<*>,
        courseId: Id<*>,
        language: String,
    ) = "$apiUrl/sheets/${sheetId.raw}/exportToPDF?courseId=${courseId.raw}&lang=$language"
}
