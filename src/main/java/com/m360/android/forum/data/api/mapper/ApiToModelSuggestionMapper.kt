/*
 * Converts an API suggestion into the domain Suggestion, copying id, name and selectable.
 */
package com.m360.android.forum.data.api.mapper

import com.m360.android.core.utils.mapper.Mapper
import com.m360.android.forum.core.entity.Suggestion
import com.m360.android.forum.data.api.entity.ApiSuggestion

internal class ApiToModelSuggestionMapper : Mapper<ApiSuggestion, Suggestion> {

    /**
     * A suggestion counts as a group whenever its users value is non-null; null means a single
     * user.
     */
    override fun map(value: ApiSuggestion): Suggestion =
        Suggestion(
            id = value.id,
            name = value.name,
            selectable = value.selectable,
            isGroup = value.users != null
        )
}
