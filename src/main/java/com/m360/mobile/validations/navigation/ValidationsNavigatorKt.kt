/*
 * Koin qualifiers that name the correction and corrections intent bindings.
 */
@file:JvmName("ValidationsNavigatorKt")

package com.m360.mobile.validations.navigation

import org.koin.core.qualifier.named

internal val correctionIntentQualifier = named("correctionIntent")
internal val correctionsIntentQualifier = named("correctionsIntent")
