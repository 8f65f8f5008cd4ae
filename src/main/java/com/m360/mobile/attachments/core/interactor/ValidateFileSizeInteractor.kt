/*
 * Checks a file size in bytes against a fixed limit. When the size is at or over the limit, it
 * reports both values as text in decimal units. invoke compares the size, formatFileSize picks the
 * unit by threshold, and roundToDecimals keeps two decimal places. Nothing is stored between
 * calls.
 */
package com.m360.mobile.attachments.core.interactor

import kotlin.math.pow
import kotlin.math.roundToInt

class ValidateFileSizeInteractor {

    operator fun invoke(fileSize: Long): Response {
        // The check is strict, so a file of exactly 6000000000 bytes is rejected. For example,
        // 6500000000 bytes is at least GIGABYTES and below TERABYTES, so it formats as "6.5 GB".
        return if (fileSize < MAX_FILE_SIZE_BYTES) {
            Response.Success
        } else {
            Response.FileTooBig(
                size = formatFileSize(fileSize.toDouble()),
                maxSize = formatFileSize(MAX_FILE_SIZE_BYTES.toDouble()),
            )
        }
    }

    /*
        This function handles MegaBytes as MB with 1000000 and not 1048576 (1024 * 1024)
     */
    private fun formatFileSize(bytes: Double): String {
        return when {
            // Sizes under 1000 bytes still show in KB, so 500 bytes becomes "0.5 KB".
            bytes < MEGABYTES ->
                "${roundToDecimals(bytes / KILOBYTES)} $FILE_SIZE_KB"
            bytes < GIGABYTES ->
                "${roundToDecimals(bytes / MEGABYTES)} $FILE_SIZE_MB"
            bytes < TERABYTES ->
                "${roundToDecimals(bytes / GIGABYTES)} $FILE_SIZE_GB"
            else ->
                "${roundToDecimals(bytes / TERABYTES)} $FILE_SIZE_TB"
        }
    }

    private fun roundToDecimals(value: Double, decimals: Int = 2): Float {
        val multiplicator = 10.0.pow(decimals).toInt()
        val roundedNumber = (value * multiplicator).roundToInt()
        // The integer quotient gives the whole part and the remainder gives the fraction. For
        // example, 1.234 becomes 123, which gives 1 + 23/100 = 1.23.
        return (roundedNumber / multiplicator) + (roundedNumber % multiplicator).toFloat() / multiplicator
    }

    sealed class Response {
        object Success : Response()
        data class FileTooBig(val size: String, val maxSize: String) : Response()
    }

    private companion object {
        /**
         * The limit is 6 GB in decimal units.
         */
        const val MAX_FILE_SIZE_BYTES = 6000000000L
        const val KILOBYTES = 1000L
        const val MEGABYTES = 1000000L
        const val GIGABYTES = 1000000000L
        const val TERABYTES = 1000000000000L

        const val FILE_SIZE_KB = "KB"
        const val FILE_SIZE_MB = "MB"
        const val FILE_SIZE_GB = "GB"
        const val FILE_SIZE_TB = "TB"
    }
}
