/*
 * Shorter name for Id<IGroup>, the group identifier type.
 */
package com.m360.mobile.group.core.entity

import com.m360.mobile.id.Id

public typealias GroupId = Id<IGroup>
