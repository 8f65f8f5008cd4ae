/*
 * A chosen filter: an id tagged as a group or learner.
 */
package com.m360.mobile.validations.core.entity

data class MultipleSelectionFilter(val id: String, val type: Type) {
    enum class Type { GROUP, LEARNER }
}
