/*
 * Holds path trainings; the assigned ones and the open-access ones together are actionable.
 */
package com.m360.android.mytrainings.core.interactor.helper

data class MyPaths(
    val assigned: List<Training>,
    val openAccess: List<Training>,
) {
    val actionable = (assigned + openAccess)
    fun isEmpty() = (assigned + openAccess).isEmpty()
}
