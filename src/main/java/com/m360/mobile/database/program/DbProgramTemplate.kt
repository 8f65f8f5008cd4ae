/*
 * Row shape for a program template; author and duration value and unit may be null.
 */
package com.m360.mobile.database.program

data class DbProgramTemplate(
    val id: String,
    val name: String,
    val authorId: String?,
    val companyId: String,
    val durationValue: Double?,
    val durationUnit: String?,
    val syncedAt: Long,
)
