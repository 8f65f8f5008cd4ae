/*
 * Immutable holder for one boolean feature flag, fieldTraining.
 */
package com.m360.mobile.validations.validations.core.entity

data class FeaturesEntity(
    val fieldTraining: Boolean,
)
