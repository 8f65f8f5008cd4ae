/*
 * Describes one external catalog and its training elements, as read through kotlinx.serialization.
 */
package com.m360.mobile.catalog.data.api

import kotlinx.serialization.Serializable

/**
 * Property names such as _id are used directly as serialized field names.
 */
@Serializable
internal data class ApiCatalogExternalCatalog(
    val _id: String,
    val name: String,
    val nbElements: Int,
    val elements: List<ApiCatalogTraining>
)
