/*
 * currentContentLanguage prefers the language stored by selectContentLanguage. Otherwise it falls
 * back to deviceLanguage, which the shared deviceLanguage function derives from the
 * deviceLanguages list.
 */
package com.m360.android.util

import android.content.Context
import com.m360.mobile.util.LocaleRepository
import com.m360.mobile.util.deviceLanguage

/**
 * Device languages come from the system locales, in the user's order; the content language chosen
 * is kept in memory only, so a new process starts again from the device language.
 */
class AndroidRamLocaleRepository(private val context: Context) : LocaleRepository {
    private var selectedContentLanguage: String? = null

    override val currentContentLanguage: String
        get() = selectedContentLanguage ?: deviceLanguage

    override val deviceLanguage: String
        get() = deviceLanguage(deviceLanguages)

    // Each locale gives its full code ("fr_BE") and then its bare language ("fr").
    override val deviceLanguages: List<String>
        get() {
            val locales = context.resources.configuration.locales
            // Locales fr_BE and fr_FR give [fr_BE, fr, fr_FR]: distinct drops the second fr but
            // keeps first-seen order. The list is rebuilt on every read, so a configuration change
            // shows up on the next read.
            return (0 until locales.size()).flatMap { listOf(locales[it].toString(), locales[it].language) }.distinct()
        }

    override fun selectContentLanguage(language: String) {
        selectedContentLanguage = language
    }
}
