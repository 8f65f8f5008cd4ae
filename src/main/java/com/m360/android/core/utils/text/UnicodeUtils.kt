/*
 * Strips diacritics by decomposing the text with NFKD, which splits accented letters into base
 * letter plus combining marks, then rebuilding it without those marks and optionally lowercasing
 * each kept code point.
 */
package com.m360.android.core.utils.text

import java.text.Normalizer

object UnicodeUtils {

    fun removeAccents(string: String, toLowerCase: Boolean = false): String {
        val normalized = Normalizer.normalize(string, Normalizer.Form.NFKD)
        return buildString {
            var i = 0
            // Steps by code point, so surrogate pairs are copied whole; for example, é becomes e
            // followed by a combining acute accent, and only the e is kept.
            while (i < normalized.length) {
                val codePoint = Character.codePointAt(normalized, i)
                i += Character.charCount(codePoint)
                when (Character.getType(codePoint).toByte()) {
                    Character.NON_SPACING_MARK,
                    Character.COMBINING_SPACING_MARK -> Unit
                    else -> appendCodePoint(if (toLowerCase) Character.toLowerCase(codePoint) else codePoint)
                }
            }
        }
    }
}
