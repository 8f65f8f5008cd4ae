/*
 * Checks CertificateListUiModelMapper: from a mix of statuses only valid, expiring and expired
 * certificates are listed, in input order, each mapped with its status, an external flag and its
 * session, path and download fields. An empty input gives the Empty model. setUp points the global
 * Strings and Drawables holders at the Robolectric context before any mapping.
 */
package com.m360.mobile.certificate.ui.user

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.m360.mobile.certificate.core.model.CertificationStatus
import com.m360.mobile.certificate.core.model.CertificationSummary
import com.m360.mobile.certificate.core.model.CertificationType
import com.m360.mobile.id.Id
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.ui.ContextStringProvider
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Strings
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CertificateListUiModelMapperTest {

    private val mapper = CertificateListUiModelMapper()

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        Strings.stringProvider = ContextStringProvider(context)
        Drawables.context = context
    }

    private fun summary(id: String, status: CertificationStatus, type: CertificationType = CertificationType.PATH) =
        CertificationSummary(
            id = Id(id),
            name = "Certificate $id",
            description = null,
            uid = 1L,
            downloadUrl = "https://files.example/$id.pdf",
            syncedAt = Timestamp(0L),
            deliveryDate = Timestamp(0L),
            expiryDate = null,
            pathName = "",
            sessionName = "Session",
            certificationStatus = status,
            type = type,
        )

    @Test
    fun onlyValidExpiringAndExpiredCertificatesAreListed() {
        // Five summaries go in; Pending and NotObtained are left out, which leaves a, c and e.
        val model = mapper.map(
            listOf(
                summary("a", CertificationStatus.Valid),
                summary("b", CertificationStatus.Pending),
                summary("c", CertificationStatus.ExpiringSoon, CertificationType.EXTERNAL),
                summary("d", CertificationStatus.NotObtained),
                summary("e", CertificationStatus.Expired),
            )
        ) as CertificationSummaryListUiModel.Content

        assertEquals(listOf("a", "c", "e"), model.certifications.map { it.id.raw })
        assertEquals(
            listOf(CertificationStatusUiModel.Valid, CertificationStatusUiModel.ExpiringSoon, CertificationStatusUiModel.Expired),
            model.certifications.map { it.certificationStatus },
        )
        // Only "c" is of type EXTERNAL, so only it is flagged as external.
        assertEquals(listOf(false, true, false), model.certifications.map { it.isExternal })
        // An empty pathName is shown as no path at all.
        assertEquals(null, model.certifications[0].pathName)
        // The session name gets the "Session: " label in front.
        assertEquals("Session: Session", model.certifications[0].sessionName)
        assertEquals("https://files.example/a.pdf", model.certifications[0].download.url)
    }

    @Test
    fun noCertificateGivesTheEmptyState() {
        // No certificate at all gives the Empty state, not an empty Content.
        assertEquals(CertificationSummaryListUiModel.Empty, mapper.map(emptyList()))
    }
}
