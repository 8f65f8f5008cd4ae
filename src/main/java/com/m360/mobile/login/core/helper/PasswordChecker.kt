/*
 * Declares checks of plain text against stored encrypted text: a bcrypt check, and one that also
 * takes a pbkdf2 salt.
 */
package com.m360.mobile.login.core.helper

interface PasswordChecker {
    fun checkBCrypt(plainText: String, encryptedText: String): Boolean

    fun checkPbkdf2BCrypt(plainText: String, pbkdf2Salt: String, encryptedText: String): Boolean
}
