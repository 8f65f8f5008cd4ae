/*
 * Holds one matched group; usersCount is zero unless given.
 */
package com.m360.android.search.core.entity

data class SearchResultsGroup(
    val id: String,
    val name: String?,
    val usersId: List<String>?,
    val usersCount : Int = 0
)
