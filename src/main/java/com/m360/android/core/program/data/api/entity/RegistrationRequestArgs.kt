/*
 * Holds one optional message as a kotlinx-serializable request argument.
 */
package com.m360.android.core.program.data.api.entity

import kotlinx.serialization.Serializable

@Serializable
data class RegistrationRequestArgs(
    val message: String?
)
