/*
 * Links a path and a learner to one typed requirement and its nullable result.
 */
package com.m360.mobile.database.path

data class DbPathRequirement(
    val pathId: String,
    val learnerId: String,
    val requirementId: String,
    val requirementType: String,
    val result: String?,
)
