/*
 * Immutable submission whose text may be null and whose media are referenced by id.
 */
package com.m360.mobile.validations.validations.core.entity

data class SubmissionEntity(
    val id: String,
    val text: String?,
    val mediaIds: List<String>,
)
