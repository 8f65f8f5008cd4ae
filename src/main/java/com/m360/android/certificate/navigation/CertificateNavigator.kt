/*
 * Android-side version of the shared certificate navigator, which redeclares its single navigate
 * method.
 */
package com.m360.android.certificate.navigation

import com.m360.mobile.certificate.navigation.CertificateNavigation

interface CertificateNavigator : com.m360.mobile.certificate.navigation.CertificateNavigator {
    override fun navigate(navigation: CertificateNavigation)
}
