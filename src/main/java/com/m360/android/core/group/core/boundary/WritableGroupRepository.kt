/*
 * A group repository that can also store groups it is given.
 */
package com.m360.android.core.group.core.boundary

import com.m360.android.core.group.core.entity.Group

interface WritableGroupRepository : GroupRepository {

    fun store(groups: Collection<Group>)
}
