/*
 * Picks the first locale whose language is a supported content language, else the first locale;
 * first() throws if getLocales returns an empty list.
 */
package com.m360.android.core.utils

import com.m360.mobile.util.getSupportedContentLanguages
import java.util.Locale

interface LocaleFinder {
    fun getLocales(): List<Locale>

    fun getCurrentLanguage(): String =
        findPreferredLocale().language

    fun findPreferredLocale(): Locale {
        return getLocales().firstOrNull { it.language in getSupportedContentLanguages() }
            ?: getLocales().first()
    }
}
