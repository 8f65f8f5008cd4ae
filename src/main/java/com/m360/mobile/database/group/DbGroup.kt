/*
 * Holds one group record for the database; the nested Adapter gives SQLDelight one ColumnAdapter
 * per list field to convert each List<String> to and from a stored String.
 */
package com.m360.mobile.database.group

import app.cash.sqldelight.ColumnAdapter

/**
 * Only the five id-list fields use custom adapters; every other field keeps its plain column type.
 */
data class DbGroup(
    val id: String,
    val parentGroupId: String?,
    val name: String,
    val companyId: String,
    val ownerId: String?,
    val learnerIds: List<String>?,
    val groupAdminIds: List<String>?,
    val allAdminIds: List<String>?,
    val coachIds: List<String>?,
    val authorIds: List<String>?,
    val message: String?,
    val syncedAt: Long,
    val type: String
) {
    /**
     * SQLDelight calls these adapters only for non-null values, so a null list stays null in the
     * column and is not encoded.
     */
    class Adapter(
        val learnerIdsAdapter: ColumnAdapter<List<String>, String>,
        val groupAdminIdsAdapter: ColumnAdapter<List<String>, String>,
        val allAdminIdsAdapter: ColumnAdapter<List<String>, String>,
        val coachIdsAdapter: ColumnAdapter<List<String>, String>,
        val authorIdsAdapter: ColumnAdapter<List<String>, String>
    )
}
