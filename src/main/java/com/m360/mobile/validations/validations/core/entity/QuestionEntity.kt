/*
 * Immutable question reference with id and name; description defaults to null when omitted.
 */
package com.m360.mobile.validations.validations.core.entity

data class QuestionEntity(
    val id: String,
    val name: String,
    val description: String? = null,
)
