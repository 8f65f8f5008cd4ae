package com.m360.android.certificate.navigation

import com.m360.mobile.certificate.navigation.LinkedInShareNavigation
import com.m360.mobile.navigation.Navigator

/**
 * Kept separate from certificate navigation so LinkedIn sharing can be provided on its own.
 */
interface LinkedInShareNavigator : Navigator<LinkedInShareNavigation> {
    fun navigate(navigation: LinkedInShareNavigation)
}
