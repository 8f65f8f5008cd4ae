/*
 * Converts an API suggestion to the domain model, marking it as a group whenever its users field
 * is non-null.
 */
package com.m360.mobile.forum.data

import com.m360.mobile.forum.core.entity.Suggestion
import com.m360.mobile.forum.data.api.ApiSuggestion

internal fun ApiSuggestion.toModel() =
    Suggestion(
        id = _id,
        name = name,
        selectable = selectable,
        isGroup = this.users != null,
    )
