/*
 * Holds the details of one delivered certification. When the object is constructed, it builds a
 * LinkedIn add-to-profile URL from those details.
 */
package com.m360.mobile.certificate.core.model

import com.m360.mobile.company.core.entity.ICompany
import com.m360.mobile.id.Id
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.asDate
import io.ktor.http.URLBuilder

data class Certification(
    val id: Id<CertificationSummary>,
    val uid: Long,
    val certificateName: String,
    val certificateDescription: String,
    val recipientName: String,
    val trainingName: String,
    val image: String? = null,
    val certificationAuthority: String,
    val downloadUrl: String,
    val deliveryDate: Timestamp,
    val expiryDate: Timestamp? = null,

    val companyId: Id<ICompany>,
    val validity: Int? = null,
    val syncedAt: Timestamp,
) {
    /**
     * This is computed once in the constructor, so a copy() made with changed fields gets a fresh
     * URL built from the new values.
     */
    val linkedInShareUrl: String = URLBuilder("https://www.linkedin.com/profile/add").apply {
        parameters.append("startTask", "CERTIFICATION_NAME")
        parameters.append("name", certificateName)
        parameters.append("issueYear", deliveryDate.asDate().year.toString())
        parameters.append("issueMonth", deliveryDate.asDate().monthNumber.toString())
        // Expiration parameters are added only when expiryDate is set, so a certification with no
        // expiry gets a link with only the issue date.
        if (expiryDate != null) {
            parameters.append("expirationYear", expiryDate.asDate().year.toString())
            parameters.append("expirationMonth", expiryDate.asDate().monthNumber.toString())
        }
        parameters.append("organizationName", certificationAuthority)
        // certId uses the numeric uid rather than the id field.
        parameters.append("certId", uid.toString())
        parameters.append("certUrl", downloadUrl)
    }.buildString()
}
