/*
 * A filter tied to a group or a learner; both expose id, which toValidationFilter keeps when
 * converting to MultipleSelectionFilter.
 */
package com.m360.mobile.validations.core.entity

import com.m360.mobile.user.core.entity.User

sealed class TypedValidationFilter {
    abstract val id: String

    data class GroupValidationFilter(override val id: String, val name: String) :
        TypedValidationFilter()

    data class LearnerValidationFilter(override val id: String, val user: User) :
        TypedValidationFilter()
}
