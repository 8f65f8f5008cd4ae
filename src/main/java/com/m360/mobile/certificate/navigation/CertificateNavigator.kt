package com.m360.mobile.certificate.navigation

import com.m360.mobile.util.navigation.Navigator

interface CertificateNavigator : Navigator<CertificateNavigation> {

    /**
     * Takes only CertificateNavigation values, matching the Navigator type argument.
     */
    fun navigate(navigation: CertificateNavigation)
}
