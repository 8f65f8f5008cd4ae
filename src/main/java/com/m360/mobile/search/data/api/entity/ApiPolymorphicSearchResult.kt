/*
 * Serializable sealed base class, so kotlinx.serialization can handle search results
 * polymorphically across its subclasses.
 */
package com.m360.mobile.search.data.api.entity

import kotlinx.serialization.Serializable

@Serializable
sealed class ApiPolymorphicSearchResult
