package com.m360.mobile.player.courseelements.ui.sheet.presenter

/**
 * Text after the last dot, or empty when there is none; "notes.v2.pdf" gives "pdf".
 */
internal val String.fileExtension: String
    get() = this.substringAfterLast(".", "")
