/*
 * Describes a search request serialized with kotlinx.serialization: query text, optional sort and
 * filters that default to null, and paging that defaults to page 1 of 25 items.
 */
package com.m360.mobile.search.data.api.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiSearchQuery(
    val query: String,
    val sort: SortParams? = null,
    val filters: Map<String, List<String>>? = null,
    val page: PageParams = PageParams()
) {

    @Serializable
    data class SortParams(
        val field: Field,
        val order: Order
    ) {

        enum class Field {
            @SerialName("name")
            Name,

            @SerialName("created_at")
            CreatedAt
        }

        enum class Order {
            @SerialName("asc")
            Asc,

            @SerialName("desc")
            Desc
        }
    }

    @Serializable
    data class PageParams(val size: Int = 25, val current: Int = 1)
}
