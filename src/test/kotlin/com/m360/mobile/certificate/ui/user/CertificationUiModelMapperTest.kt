/*
 * Checks CertificationUiModelMapper, which merges a Certification with its CertificationSummary
 * into one model. It covers the validity text counted in calendar months, a blank training name
 * leaving no path text, the status taken from the summary, the expiry year and month in the share
 * URL, and no validity text when there is no expiry date.
 */
package com.m360.mobile.certificate.ui.user

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.m360.mobile.certificate.core.model.Certification
import com.m360.mobile.certificate.core.model.CertificationStatus
import com.m360.mobile.certificate.core.model.CertificationSummary
import com.m360.mobile.certificate.core.model.CertificationType
import com.m360.mobile.id.Id
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.ui.ContextStringProvider
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Strings
import kotlinx.datetime.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CertificationUiModelMapperTest {

    @Test
    fun validityCountsCalendarMonthsAPendingCertificateShowsAsPendingAndTheShareLinkCarriesTheExpiry() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        Strings.stringProvider = ContextStringProvider(context)
        Drawables.context = context
        // Noon UTC on the given day, in epoch milliseconds.
        fun at(day: String) = Timestamp(Instant.parse("${day}T12:00:00Z").toEpochMilliseconds())
        // Delivered 2023-01-20 and expiring 2024-03-05: counted by calendar month this is (2024 −
        // 2023) × 12 + (3 − 1) = 14, though fewer than 14 whole months pass between those days.
        val certification = Certification(
            id = Id("c"), uid = 7L, certificateName = "Safety", certificateDescription = "Basics", recipientName = "Ann",
            trainingName = " ", certificationAuthority = "Org", downloadUrl = "https://files.example/c.pdf",
            deliveryDate = at("2023-01-20"), expiryDate = at("2024-03-05"), companyId = Id("co"), syncedAt = Timestamp(0L),
        )
        val summary = CertificationSummary(
            id = Id("c"), name = "Safety", description = null, uid = 7L, downloadUrl = "https://files.example/s.pdf",
            syncedAt = Timestamp(0L), deliveryDate = Timestamp(0L), expiryDate = null, pathName = "", sessionName = "",
            certificationStatus = CertificationStatus.Pending, type = CertificationType.PATH,
        )
        val mapper = CertificationUiModelMapper()

        val model = mapper.map(certification, summary)

        // The 14 from the calendar-month count above.
        assertEquals("Valid for 14 months", model.summary.validityPeriod)
        // trainingName is a single space, so no path text is built.
        assertNull(model.summary.pathText)
        // The status comes from the summary, which is Pending.
        assertEquals(CertificationStatusUiModel.Pending, model.certification.certificationStatus)
        // Expiry 2024-03-05 gives year 2024 and month 3, with no leading zero.
        assertTrue(model.share.url.contains("expirationYear=2024&expirationMonth=3"))
        assertNull(mapper.map(certification.copy(expiryDate = null), summary).summary.validityPeriod)
    }
}
