/*
 * Sort orders for validations; DEFAULT is Newest and is read through a getter on each access.
 */
package com.m360.mobile.validations.core.entity

enum class ValidationSorting {
    Newest, Oldest, Session;

    companion object {
        val DEFAULT get() = Newest
    }
}
