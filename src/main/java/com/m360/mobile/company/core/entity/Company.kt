/*
 * Holds a company as the app uses it, stamped with when it was built.
 */
package com.m360.mobile.company.core.entity

import com.m360.mobile.id.Id
import com.m360.mobile.util.Timestamp

data class Company(
    val id: Id<ICompany>,
    val name: String,
    val forceSso: Boolean,
    val salesType: String?,
    val hasCatalog: Boolean,
    val syncedAt: Timestamp,
) {
    /**
     * Only the exact lowercase string "resigned" gives true; null or any other value gives false.
     */
    val isResigned: Boolean
        get() = salesType == "resigned"
}
