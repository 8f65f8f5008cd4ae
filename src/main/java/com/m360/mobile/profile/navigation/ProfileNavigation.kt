/*
 * Koin qualifier keyed by a fixed string, so definitions and lookups share one name.
 */
package com.m360.mobile.profile.navigation

import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named

val myProfileIntentQualifier: StringQualifier = named("myProfileIntent")
