/*
 * Verifies a plain password against a stored bcrypt hash, either directly or after first deriving
 * a PBKDF2-SHA512 string from it with a suffixed salt. In the second path the stored hash must
 * have been made from that same derived string.
 */
package com.m360.android.login.core.model

import javax.inject.Inject
import org.mindrot.jbcrypt.BCrypt

class PasswordChecker @Inject constructor() {

    // Hashes with the "$2b" prefix are checked as "$2a"
    fun checkBCrypt(plainText: String, encryptedText: String): Boolean {
        return BCrypt.checkpw(plainText, if (encryptedText.startsWith("\$2b")) encryptedText.replaceFirst("$2b", "$2a") else encryptedText)
    }

    fun checkPbkdf2BCrypt(plainText: String, pbkdf2Salt: String, encryptedText: String): Boolean {
        // Callers pass the bare salt, because pbkdf2 appends the fixed suffix itself.
        return checkBCrypt(pbkdf2(plainText, pbkdf2Salt), encryptedText)
    }

    companion object {
        // appended to the salt before the pbkdf2 derivation
        private const val PWD_SALT_SUFFIX = "ExampleCorp"
        private const val PBKDF2_ITERATIONS = 1400
        private const val PBKDF2_KEY_LENGTH_IN_BITS = 256
    }

    private fun pbkdf2(plainText: String, salt: String): String {
        val s = salt + PWD_SALT_SUFFIX
        return Hash.pbkdfWithSHA512(plainText, s, PBKDF2_ITERATIONS, PBKDF2_KEY_LENGTH_IN_BITS)
    }
}
