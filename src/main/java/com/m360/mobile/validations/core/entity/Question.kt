/*
 * A question with an id and a name; description is optional and defaults to null.
 */
package com.m360.mobile.validations.core.entity

data class Question(
    val id: String,
    val name: String,
    val description: String? = null
)
