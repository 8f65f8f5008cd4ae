/*
 * Serializable element record whose collection kind stays null when the field is absent.
 */
package com.m360.mobile.catalog.data.api

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiCatalogTraining(
    val _id: String,
    val collection: Type? = null,
) {

    /**
     * Constants decode by their exact lowercase names, so renaming them breaks parsing of those
     * values.
     */
    @Serializable
    enum class Type {
        paths,
        courses,
    }
}
