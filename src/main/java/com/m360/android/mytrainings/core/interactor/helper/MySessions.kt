/*
 * Groups session trainings by status and records whether they were loaded offline.
 */
package com.m360.android.mytrainings.core.interactor.helper

data class MySessions(
    val completed: List<Training>,
    val assigned: List<Training>,
    val notActionable: List<Training>,
    val openAccess: List<Training>,
    val isOffline: Boolean
) {
    val actionable = (assigned + openAccess)
    /**
     * This is true only when all four lists are empty; isOffline plays no part.
     */
    fun isEmpty() = (completed + assigned + notActionable + openAccess).isEmpty()
}
