/*
 * Declares a singleton with no members, so its only content is its identity.
 */
package com.m360.mobile.profile.ui.changepassword

object QuitChangePassword
