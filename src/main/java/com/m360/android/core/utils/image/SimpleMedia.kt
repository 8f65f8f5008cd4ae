/*
 * Carries the four Media fields that toSimpleMedia passes along, with company stored as companyId.
 */
package com.m360.android.core.utils.image

data class SimpleMedia(
    val id: String,
    val companyId: String?,
    val extension: String?,
    val self: String?,
)
