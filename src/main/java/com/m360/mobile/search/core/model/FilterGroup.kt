/*
 * Scope of a search: every group, or one chosen group with its id and name.
 */
package com.m360.mobile.search.core.model

import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id

sealed class FilterGroup {
    data object AllGroups : FilterGroup()
    data class SelectedGroup(val groupId: Id<IGroup>, val groupName: String) : FilterGroup()

    /**
     * AllGroups gives its data-object string "AllGroups"; SelectedGroup gives its raw group id.
     */
    fun id() =
        when (this) {
            is AllGroups -> this.toString()
            is SelectedGroup -> this.groupId.raw
        }
}
