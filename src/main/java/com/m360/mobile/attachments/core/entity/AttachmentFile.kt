/*
 * Holds the name and path of a file, as carried in a picker's Picked result.
 */
package com.m360.mobile.attachments.core.entity

data class AttachmentFile(
    val fileName: String,
    val filePath: String,
)
