/*
 * Narrows the generic Navigator contract to accept only CertificateNavigation targets.
 */
package com.m360.mobile.certificate.navigation

import com.m360.mobile.navigation.Navigator

interface CertificateNavigator : Navigator<CertificateNavigation> {

    override fun navigate(navigation: CertificateNavigation)
}
