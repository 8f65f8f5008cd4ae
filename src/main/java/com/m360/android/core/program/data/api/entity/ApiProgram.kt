/*
 * Deserialises a program session with kotlinx.serialization. Every property with a default may be
 * absent from the JSON, while _id, author, company, name, startDate and endDate must be present or
 * decoding fails. Dates stay as text here, and the duration is a bare number whose unit comes as a
 * separate string.
 */
package com.m360.android.core.program.data.api.entity

import com.m360.android.core.program.core.entity.ApiGroupsLibrary
import com.m360.android.core.program.core.entity.ApiSkill
import kotlinx.serialization.Serializable

/**
 * A program session as the API returns it, its properties named as the JSON's keys.
 */
@Serializable
data class ApiProgram(
    val _id: String,
    val description: String? = null,
    val author: String,
    val company: String,
    val name: String,
    val referents: List<String>? = null,
    val modules: List<ApiModule> = emptyList(),
    val media: String? = null,
    val isOpenUser: Boolean = false,
    val isMember: Boolean = false,
    val userLimit: Int? = null,
    val nbOpenUsers: Int = 0,
    val modifiedAt: String? = null,
    val offlinedAt: String? = null,
    val programDuration: Int? = null,
    val programDurationType: String? = null,
    val groups: List<String>? = null,
    val running: Boolean? = null,
    val isOnWaitList: Boolean = false,
    val completed: Boolean = false,
    val startDate: String,
    val endDate: String,
    val skills: List<ApiSkill>? = null,
    val groupsLibrary: ApiGroupsLibrary? = null,
    val isOpenProgram: Boolean? = null,
    val hasAlreadySentARequest: Boolean? = null,
    val openSubscription: ApiOpenRegistrationConstraints? = null,
) {

    /**
     * Only the validationRequired flag is read from openSubscription, and even that may be
     * missing.
     */
    @Serializable
    data class ApiOpenRegistrationConstraints(val validationRequired: Boolean? = null)
}
