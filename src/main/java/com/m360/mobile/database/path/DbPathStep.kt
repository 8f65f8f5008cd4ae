/*
 * Plain database record for one step of a path. It has no behaviour beyond what a Kotlin data
 * class generates: equality, hashing, copy and component functions.
 */
package com.m360.mobile.database.path

/**
 * Each relative duration (availability date, self-registration delay, due date) is kept as a Long
 * value with a separate unit string.
 */
data class DbPathStep(
    val pathId: String,
    val id: String,
    val type: String,
    val name: String,
    val description: String?,
    val authorId: String?,
    val isOptional: Boolean,
    val availabilityMode: String?,
    val availabilityRelativeDateValue: Long?,
    val availabilityRelativeDateUnit: String?,
    val minScore: Double?,
    val isAutoRegistrationEnabled: Boolean?,
    val isSelfRegistrationEnabled: Boolean?,
    val selfRegistrationDelayValue: Long?,
    val selfRegistrationDelayUnit: String?,
    val dueDateValue: Long?,
    val dueDateUnit: String?,
    val minTime: Long?,
    val maxTime: Long?,
)
