/*
 * Turns serialized certification status strings into a closed set of status objects, keeping any
 * unrecognized string as Unknown so the original text still comes back through value.
 */
package com.m360.mobile.certificate.core.model

sealed class CertificationStatus(val value: String) {
    data object Expired : CertificationStatus(EXPIRED)
    data object ExpiringSoon : CertificationStatus(EXPIRING_SOON)
    data object Valid : CertificationStatus(VALID)
    data object NotObtained : CertificationStatus(NOT_OBTAINED)
    data object Pending : CertificationStatus(PENDING)
    data class Unknown(val rawValue: String) : CertificationStatus(rawValue)

    companion object {
        private const val EXPIRED = "expired"
        private const val EXPIRING_SOON = "expiringSoon"
        private const val VALID = "valid"
        private const val NOT_OBTAINED = "notObtained"
        private const val PENDING = "pending"

        /**
         * Matching is case-sensitive against the five known objects, so "Valid" does not match
         * "valid" and yields Unknown("Valid").
         */
        fun fromSerializedName(value: String): CertificationStatus =
            listOf(Expired, ExpiringSoon, Valid, NotObtained, Pending)
                .firstOrNull { it.value == value }
                ?: Unknown(value)
    }
}
