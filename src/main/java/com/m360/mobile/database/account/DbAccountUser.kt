/*
 * Holds one stored account-user row: IDs as raw strings, syncedAt and hash version as Long values,
 * and group-ID lists mapped through column adapters.
 */
package com.m360.mobile.database.account

import app.cash.sqldelight.ColumnAdapter

data class DbAccountUser(
    val id: String,
    val mail: String,
    val name: String,
    val companyId: String,
    val groupIds: List<String>,
    val administratedGroupIds: List<String>,
    val bCrypt: String,
    val hashVersion: Long,
    val hasDefaultPassword: Boolean,
    val isFromSso: Boolean,
    val username: String?,
    val noEmail: Boolean,
    val syncedAt: Long,
    val lcaGroupId: String?,
) {
    /**
     * Supplies the converters between each group-ID list and its single String column.
     */
    class Adapter(
        val groupIdsAdapter: ColumnAdapter<List<String>, String>,
        val administratedGroupIdsAdapter: ColumnAdapter<List<String>, String>,
    )
}
