/*
 * Fixes the generic navigator's type so it handles only rich-text destinations.
 */
package com.m360.mobile.richtext.navigation

import com.m360.mobile.navigation.Navigator

interface RichTextNavigator : Navigator<RichTextNavigation> {

    override fun navigate(navigation: RichTextNavigation)
}
