/*
 * Holds the email screen's state: typed email, saved emails, field error, loading flag.
 */
package com.m360.android.login.ui.login.email.model

data class EmailUiModel(
    var email: String,
    val emailList: List<String>,
    val emailError: String?,
    val isLoading: Boolean
)
