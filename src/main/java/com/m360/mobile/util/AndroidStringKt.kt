/*
 * Splits accented characters into base letters plus combining marks, using Unicode NFD.
 */
package com.m360.mobile.util

import java.text.Normalizer

internal fun String.normalizeNfd(): String {
    return Normalizer.normalize(this, Normalizer.Form.NFD)
}
