/*
 * Bundles sign token, mail, company, and optional lang and deactivation values.
 */
package com.m360.mobile.account.core.entity

data class AccountCreationParams(
  val signToken: String,
  val lang: String?,
  val mail: String,
  val company: String,
  val toDeactivateAt: String?,
)
