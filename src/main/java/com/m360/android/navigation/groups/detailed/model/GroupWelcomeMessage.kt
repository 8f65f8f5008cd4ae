/*
 * A group's welcome message text paired with a base URL string.
 */
package com.m360.android.navigation.groups.detailed.model

data class GroupWelcomeMessage(val message: String, val baseUrl: String)
