/*
 * Holds a certificate's id, name, description, optional image and last sync timestamp.
 */
package com.m360.mobile.certificate.core.model

import com.m360.mobile.id.Id
import com.m360.mobile.util.Timestamp

data class CertificateOutline(
    val id: Id<CertificateOutline>,
    val name: String,
    val description: String,
    val image: String?,
    val syncedAt: Timestamp,
)
