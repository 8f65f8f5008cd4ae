/*
 * Holds the first name, last name and password entered for a new account.
 */
package com.m360.android.login.ui.accountcreation.model

data class AccountCreationInput(val firstName: String, val lastName: String, val password: String)
