/*
 * Validation filter choices, one subclass per kind, each carrying an id. A session adds a name and
 * start and end timestamps, a learner a User, and a group a name.
 */
package com.m360.mobile.validations.filters.core.entity

import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Timestamp

sealed class TypedValidationFilter {
    abstract val id: String

    data class SessionValidationFilter(
        override val id: String,
        val name: String,
        val startDate: Timestamp,
        val endDate: Timestamp,
    ) : TypedValidationFilter()

    data class LearnerValidationFilter(
        override val id: String,
        val user: User,
    ) : TypedValidationFilter()

    data class GroupValidationFilter(
        override val id: String,
        val name: String,
    ) : TypedValidationFilter()
}
