/*
 * Android-side version of the shared LinkedIn share navigator, which redeclares navigate for
 * LinkedInShareNavigation requests.
 */
package com.m360.android.certificate.navigation

import com.m360.mobile.certificate.navigation.LinkedInShareNavigation

interface LinkedInShareNavigator : com.m360.mobile.certificate.navigation.LinkedInShareNavigator {
    override fun navigate(navigation: LinkedInShareNavigation)
}
