/*
 * Maps each shared certificate navigation request to an Android screen launched from the held
 * Activity. The summaries request opens the user certificates screen with a plain explicit intent.
 * A single-certification request passes its uid, user id and path id to the detail screen.
 */
package com.m360.android.certificate.navigation

import android.app.Activity
import android.content.Intent

import com.m360.android.certificate.ui.user.CertificateDetailActivity
import com.m360.android.certificate.ui.user.UserCertificatesActivity
import com.m360.mobile.certificate.navigation.CertificateNavigation

class ContextCertificateNavigator(
    private val context: Activity
) : CertificateNavigator {
    override fun navigate(certificateNavigation: CertificateNavigation) {
        when (certificateNavigation) {
            is CertificateNavigation.AllCertificationSummaries -> navigateToCertificationSummaries()
            is CertificateNavigation.Certification -> navigateToCertification(certificateNavigation.uid, certificateNavigation.userId, certificateNavigation.pathId)
        }
    }

    private fun navigateToCertificationSummaries() {
        val intent = Intent(context, UserCertificatesActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * The detail screen's createIntent factory builds the intent, so this class sets no extras
     * itself.
     */
    private fun navigateToCertification(uid: Long, userId: String, pathId: String) {
        context.startActivity(CertificateDetailActivity.createIntent(context, uid, userId, pathId))
    }
}
