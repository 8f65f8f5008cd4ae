/*
 * Attachment picker events: a denied permission, possibly permanent, or an oversized file with a
 * message.
 */
package com.m360.mobile.attachments.navigation

sealed class AttachmentPickerEvent {
    class PermissionDenied(val permanentlyDenied: Boolean) : AttachmentPickerEvent()
    class FileTooBig(val message: String) : AttachmentPickerEvent()
}
