/*
 * Holds a fixed course id and registration id, visible only inside this module.
 */
package com.m360.mobile.rustici.data

import com.m360.mobile.rustici.core.entity.RusticiCourse
import com.m360.mobile.util.Id

internal object Constants {
    val courseId = Id<RusticiCourse>("cacdb19a-15c1-403c-874c-76a0d580cd92")
    const val registrationId = "5ad531b9-410e-4898-8701-1a1d283f67dd"
}
