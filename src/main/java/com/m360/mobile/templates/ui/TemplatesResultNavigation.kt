/*
 * Results the template screen returns: either it was cancelled or the chosen template's text.
 */
package com.m360.mobile.templates.ui

import com.m360.mobile.navigation.Navigation

sealed class TemplatesResultNavigation : Navigation() {
    data object Cancel : TemplatesResultNavigation()
    data class Template(val template: String) : TemplatesResultNavigation()
}
