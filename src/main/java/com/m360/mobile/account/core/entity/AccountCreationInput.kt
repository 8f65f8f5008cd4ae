/*
 * Carries the names and password entered for a new account.
 */
package com.m360.mobile.account.core.entity

data class AccountCreationInput(
  val firstName: String,
  val lastName: String,
  val password: String,
)
