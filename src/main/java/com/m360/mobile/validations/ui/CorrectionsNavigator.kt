/*
 * Navigator narrowed to accept only corrections navigation targets.
 */
package com.m360.mobile.validations.ui

import com.m360.mobile.navigation.Navigator

interface CorrectionsNavigator : Navigator<CorrectionsNavigation> {
    override fun navigate(navigation: CorrectionsNavigation)
}
