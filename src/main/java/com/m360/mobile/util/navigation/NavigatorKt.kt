/*
 * A Koin string qualifier named homeIntent, used to tell apart dependency definitions of the same
 * type.
 */
package com.m360.mobile.util.navigation

import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named

val homeIntentQualifier: StringQualifier = named("homeIntent")
