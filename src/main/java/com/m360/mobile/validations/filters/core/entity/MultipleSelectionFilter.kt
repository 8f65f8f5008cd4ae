/*
 * Identifies one selected group, learner or session by its id.
 */
package com.m360.mobile.validations.filters.core.entity

data class MultipleSelectionFilter(
    val id: String,
    val type: Type,
) {
    enum class Type {
        GROUP, LEARNER, SESSION
    }
}
