/*
 * Parses certification type names case-insensitively, so "path" or "Path" gives PATH and any
 * unmatched string gives UNKNOWN.
 */
package com.m360.mobile.certificate.core.model

enum class CertificationType {
    EXTERNAL,
    PATH,
    UNKNOWN;

    companion object {
        fun fromSerializedName(value: String): CertificationType =
            CertificationType.entries.firstOrNull { it.name.equals(value, ignoreCase = true) }
                ?: UNKNOWN
    }
}
