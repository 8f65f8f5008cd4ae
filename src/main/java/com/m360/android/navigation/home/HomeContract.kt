/*
 * Splits home into three parts: a view with tab setup, alerts and badge counts, a flow controller
 * that only routes to the catalog, and a presenter driven by the screen's start, resume and stop.
 */
package com.m360.android.navigation.home

/**
 * The home screen: the view shows the tabs and their badges, the presenter checks the permission
 * and the privacy policy and counts what the badges show.
 */
interface HomeContract {

    interface View {
        fun initialize(isCatalogVisible: Boolean, isChallengeVisible: Boolean)
        fun showWritePermissionDeniedAlert()
        fun askForPrivacyPolicyConsent(privacyPolicyUrl: String?)
        fun updateTrainingsBadge(badgeCount: Int)
        fun updateProfileBadge(badgeCount: Int)
    }

    interface FlowController {
        fun routeToCatalog()
    }

    interface Presenter {
        fun start()
        fun resume()
        fun stop()
        fun onPrivacyPolicyAgreed()
    }
}
