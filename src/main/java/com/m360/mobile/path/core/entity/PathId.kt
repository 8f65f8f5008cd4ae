package com.m360.mobile.path.core.entity

import com.m360.mobile.id.Id

/**
 * A path ID.
 */
internal typealias CoursesPathId = Id<IPath>
