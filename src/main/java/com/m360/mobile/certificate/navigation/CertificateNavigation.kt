/*
 * Declares the certificate navigation targets: the summaries list, and one certification
 * identified by uid, user and path.
 */
package com.m360.mobile.certificate.navigation

import com.m360.mobile.navigation.Navigation

sealed class CertificateNavigation : Navigation() {
    data object AllCertificationSummaries : CertificateNavigation()
    data class Certification(
        val uid: Long,
        val userId: String,
        val pathId: String,
    ) : CertificateNavigation()
}
