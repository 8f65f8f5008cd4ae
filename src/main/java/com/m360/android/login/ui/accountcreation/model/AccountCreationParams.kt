/*
 * Serializable account-creation parameters, in which toDeactivateAt is the only nullable field.
 */
package com.m360.android.login.ui.accountcreation.model

import java.io.Serializable

data class AccountCreationParams(val signToken: String, val lang: String, val mail: String, val company: String, val toDeactivateAt: String?) : Serializable
