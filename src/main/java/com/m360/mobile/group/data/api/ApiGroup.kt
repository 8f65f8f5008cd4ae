/*
 * Holds one group record decoded by kotlinx.serialization, listing member ids overall and by role.
 */
package com.m360.mobile.group.data.api

import kotlinx.serialization.Serializable

/**
 * Role lists default to empty and sys, pub and message to null, so input lacking those keys still
 * decodes.
 */
@Serializable
data class ApiGroup(
    val _id: String,
    val parent: String?,
    val name: String,
    val company: String,
    val owner: String?,
    val users: List<String>,
    val allAdmins: List<String> = emptyList(),
    val admins: List<String> = emptyList(),
    val coaches: List<String> = emptyList(),
    val authors: List<String> = emptyList(),
    val sys: String? = null,
    val pub: Boolean? = null,
    val message: String? = null,
)
