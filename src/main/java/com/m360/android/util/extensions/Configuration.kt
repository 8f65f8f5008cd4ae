/*
 * Returns the configuration's first locale, also as a function renamed for Java callers.
 */
package com.m360.android.util.extensions

import android.content.res.Configuration
import java.util.Locale

val Configuration.currentLocale: Locale
    get() = locales[0]

@JvmName("currentLocaleOf")
fun Configuration.getCurrentLocale(): Locale = currentLocale
