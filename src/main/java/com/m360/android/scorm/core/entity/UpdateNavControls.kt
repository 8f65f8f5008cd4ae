/*
 * Serializable pairing of optional ValidNavReqs with strings decoded from the hideLMSUI key.
 */
package com.m360.android.scorm.core.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpdateNavControls(
    val validNavReqs: ValidNavReqs?,
    @SerialName("hideLMSUI") val hideLmsUi: List<String>?,
)
