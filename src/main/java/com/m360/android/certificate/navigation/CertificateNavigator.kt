package com.m360.android.certificate.navigation

import com.m360.mobile.certificate.navigation.CertificateNavigation
import com.m360.mobile.navigation.Navigator

/**
 * Certificate screens navigate through this interface so the shared navigation model stays free of
 * Android types.
 */
interface CertificateNavigator : Navigator<CertificateNavigation> {
    fun navigate(navigation: CertificateNavigation)
}
