package com.m360.mobile.certificate.navigation

import com.m360.mobile.util.navigation.Navigator

interface LinkedInShareNavigator : Navigator<LinkedInShareNavigation> {

    /**
     * Takes only LinkedInShareNavigation values, matching the Navigator type argument.
     */
    fun navigate(navigation: LinkedInShareNavigation)
}
