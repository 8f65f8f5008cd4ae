/*
 * Search result decoded under the "programSessions" type name. Progress is kept as raw JSON and
 * turned into a Progress only when read.
 */
package com.m360.mobile.search.data.api.entity

import com.m360.mobile.training.core.entity.Progress
import com.m360.mobile.training.core.entity.ProgressFactory
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
@SerialName("programSessions")
data class ApiSearchResultProgram(
    val _id: String,
    val name: String? = null,
    val userSessionProgress: JsonElement? = null
): ApiPolymorphicSearchResult() {
    /**
     * Recomputed through ProgressFactory on every read, which receives the raw JSON even when it
     * is null.
     */
    val mappedUserSessionProgress: Progress?
        get() = ProgressFactory.newInstanceFromProgram(userSessionProgress)
}
