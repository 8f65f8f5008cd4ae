/*
 * Identifies a training by string id plus kind; equality needs both to match.
 */
package com.m360.mobile.design

data class TrainingId(
    val id: String,
    val type: TrainingType,
)
