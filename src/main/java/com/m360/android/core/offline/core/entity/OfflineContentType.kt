/*
 * The kinds of offline content: programs, courses and elements.
 */
package com.m360.android.core.offline.core.entity

/**
 * The kinds of content kept offline.
 */
enum class OfflineContentType {
    PROGRAM,
    COURSE,
    ELEMENT,
}
