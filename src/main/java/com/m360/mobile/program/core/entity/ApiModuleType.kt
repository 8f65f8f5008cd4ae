/*
 * Lists the module kinds a program can contain, each serialized under the name in its SerialName.
 */
package com.m360.mobile.program.core.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ApiModuleType {
    @SerialName("course")
    COURSE,
    @SerialName("classroom")
    CLASSROOM,
    @SerialName("webinar")
    WEBINAR,
    @SerialName("email")
    EMAIL,
    @SerialName("assessment")
    ASSESSMENT,
    @SerialName("linkedin")
    LINKEDIN,
    /**
     * This wire name keeps camel case with an uppercase suffix, and decoding must match it
     * exactly.
     */
    @SerialName("certificationPDF")
    CERTIFICATION_PDF,
    @SerialName("synchronousEvent")
    SYNCHRONOUS_EVENT
}
