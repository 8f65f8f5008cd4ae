/*
 * A single-method interface, so callers open validations without knowing how navigation happens.
 */
package com.m360.android.validations.ui

/**
 * Opens the validations to correct.
 */
interface ValidationsNavigator {
    fun navigateToValidations()
}
