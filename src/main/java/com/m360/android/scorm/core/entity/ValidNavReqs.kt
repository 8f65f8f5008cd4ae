/*
 * Serializable flags under serial names previous and continue; both required, with no defaults.
 */
package com.m360.android.scorm.core.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ValidNavReqs(
    @SerialName("previous") val canPrevious: Boolean,
    @SerialName("continue") val canContinue: Boolean,
)
