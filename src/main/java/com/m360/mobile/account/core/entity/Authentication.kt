/*
 * Pairs a user's mail with API tokens, which may be null.
 */
package com.m360.mobile.account.core.entity

import com.m360.mobile.util.network.ApiTokens

data class Authentication(
  val mail: String,
  val apiTokens: ApiTokens?,
)
