/*
 * Turns a missing close-attempt result into ApiModuleResult.FREE_ATTEMPT_MODULE.
 */
@file:JvmName("CloseAttemptResponseKt")

package com.m360.android.core.attempt.data.api.entity.online

import com.m360.android.core.attempt.core.entity.ApiModuleResult

public fun ApiModuleResult?.orFree(): ApiModuleResult = this ?: ApiModuleResult.FREE_ATTEMPT_MODULE
