/*
 * Enumerates the home tabs and defines a Koin named qualifier, homeIntent, for resolving one
 * specific binding.
 */
package com.m360.mobile.navigation

import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named

enum class HomeTab { MyWork, Discover, Search, Feed, Challenge, Inbox }

val homeIntentQualifier: StringQualifier = named("homeIntent")
