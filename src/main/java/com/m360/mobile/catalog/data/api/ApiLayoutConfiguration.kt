/*
 * Describes a catalog layout configuration as serializable data: a source and default language
 * plus a list of widgets, each with optional title translations, skill filters and slides.
 */
package com.m360.mobile.catalog.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ApiLayoutConfiguration(
    val sourceLang: String,
    val defaultLang: String,
    val widgets: List<Widget>,
) {
    /**
     * Only type must be present when decoding; any other missing field falls back to null, false
     * or an empty slide list.
     */
    @Serializable
    data class Widget(
        val _id: String? = null,
        val type: String,
        val title: String? = null,
        val translations: List<TranslatedTitle>? = null,
        val filters: List<Filter>? = null,
        val hidden: Boolean = false,
        val slides: List<ApiCatalogSlide> = emptyList(),
    ) {
        @Serializable
        data class TranslatedTitle(
            val lang: String,
            val title: String,
        )

        @Serializable
        data class Filter(
            val type: FilterType,
            val skillIds: List<String>? = null,
        ) {
            @Serializable
            enum class FilterType {
                /**
                 * Matches the serialized value "skills".
                 */
                @SerialName("skills")
                Skills,
            }
        }
    }
}
