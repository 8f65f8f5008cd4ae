/*
 * Serializable wire form of one correction template as the templates API returns it.
 */
package com.m360.mobile.templates.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiCorrectionTemplate(
    val _id: String,
    val author: String,
    val nbUse: Int,
    val question: String,
    val self: String,
)
