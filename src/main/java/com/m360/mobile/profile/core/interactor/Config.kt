/*
 * Carries one nullable setting, myClassroomsPluginUrl, within this interactor package.
 */
package com.m360.mobile.profile.core.interactor

internal data class Config(
    val myClassroomsPluginUrl: String?,
)
