/*
 * Navigator narrowed to accept only validation filter navigation targets.
 */
package com.m360.mobile.validations.ui

import com.m360.mobile.navigation.Navigator

interface ValidationFilterNavigator : Navigator<ValidationFilterNavigation> {
    override fun navigate(navigation: ValidationFilterNavigation)
}
