/*
 * Narrows the generic Navigator contract to accept only LinkedInShareNavigation targets.
 */
package com.m360.mobile.certificate.navigation

import com.m360.mobile.navigation.Navigator

interface LinkedInShareNavigator : Navigator<LinkedInShareNavigation> {

    override fun navigate(navigation: LinkedInShareNavigation)
}
