/*
 * Pairs a next-step id with the kind of target it refers to.
 */
package com.m360.mobile.attempt.core.entity

data class AttemptNextStep(
    val id: String,
    val type: Type,
) {
    enum class Type { COURSE, PATH, LAST, OTHER; }
}
