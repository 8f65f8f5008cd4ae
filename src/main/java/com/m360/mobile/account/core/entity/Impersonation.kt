/*
 * Records the mails of both sides of an impersonation session.
 */
package com.m360.mobile.account.core.entity

data class Impersonation(
  val impersonatingUserMail: String,
  val impersonatedUserMail: String,
)
