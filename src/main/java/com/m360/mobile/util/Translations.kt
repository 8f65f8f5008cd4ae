package com.m360.mobile.util

class Translations<out Localized>(
    defaultLang: String,
    sourceLang: String,
    val source: Localized,
    otherTranslations: Map<String, Localized>,
) {
    /**
     * The "sa" mapping is applied to the constructor's languages and translation keys, not to the
     * argument of get or supports.
     */
    private fun displayedLang(lang: String) = when (lang) {
        // `sa` is displayed as the arabic lang
        "sa" -> "ar"
        else -> lang
    }

    val defaultLang = displayedLang(defaultLang)
    val sourceLang = displayedLang(sourceLang)

    /**
     * The source entry is added last, so it replaces any other translation under the same
     * displayed language.
     */
    val allTranslations =
        // Adds the source language, which may be missing from the other translations
        otherTranslations.mapKeys { displayedLang(it.key) } + (this.sourceLang to source)

    /**
     * Falls back to source when no translation exists for the default language.
     */
    val default = allTranslations[this.defaultLang] ?: this.source

    /**
     * Whether this collection contains more than a single localized item.
     * Useful to know whether there is a need to ask the user what language he wants.
     */
    val hasMultipleTranslations = size > 1

    /**
     * An unknown language returns the default translation rather than null.
     */
    operator fun get(lang: String) = allTranslations.getOrElse(lang) { default }

    /**
     * Finds the best matching language possible.
     */
    fun proposedLanguageFor(lang: String) = if (supports(lang)) {
        lang
    } else {
        defaultLang
    }

    fun supports(lang: String) = allTranslations.containsKey(lang)

    val size get() = allTranslations.size

    val langs get() = allTranslations.keys

    val all get() = allTranslations.values

}
