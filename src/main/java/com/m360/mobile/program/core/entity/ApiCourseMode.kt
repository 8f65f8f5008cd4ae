/*
 * Lists the course modes, each encoded and decoded by kotlinx.serialization under the lowercase
 * name in its SerialName.
 */
package com.m360.mobile.program.core.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ApiCourseMode {
    @SerialName("learning")
    LEARNING,
    @SerialName("training")
    TRAINING,
    @SerialName("examination")
    EXAMINATION,
    @SerialName("challenge")
    CHALLENGE
}
