/*
 * Exposes the current content language and device languages, and lets callers select the content
 * language.
 */
package com.m360.mobile.util

interface LocaleRepository {
    val currentContentLanguage: String
    val deviceLanguage: String
    val deviceLanguages: List<String>

    fun selectContentLanguage(language: String)
}
