/*
 * Checks a plain password against a stored BCrypt hash, either directly or after first running it
 * through PBKDF2 with a fixed suffix added to the salt. The PBKDF2 path passes its hex output into
 * the same BCrypt check, so both paths share the prefix handling.
 */
package com.m360.android.login.core.model

import com.m360.mobile.login.core.helper.PasswordChecker
import org.mindrot.jbcrypt.BCrypt

class PasswordCheckerImpl : PasswordChecker {

    override fun checkBCrypt(plainText: String, encryptedText: String): Boolean {
        // checkpw returns true only when hashing plainText with the salt stored in the hash gives
        // back that same hash.
        return BCrypt.checkpw(
            plainText,
            if (encryptedText.startsWith("\$2b")) {
                // Hashes with the $2b prefix are checked as $2a.
                encryptedText.replaceFirst("\$2b", "\$2a")
            } else {
                encryptedText
            },
        )
    }

    override fun checkPbkdf2BCrypt(plainText: String, pbkdf2Salt: String, encryptedText: String): Boolean {
        val hashedPassword = pbkdf2(plainText, pbkdf2Salt)
        // BCrypt compares the 64-character hex key here, not the raw password.
        return checkBCrypt(hashedPassword, encryptedText)
    }

    /**
     * Example: salt "abc" has the suffix appended, then 1400 iterations produce a 256-bit key,
     * which is 64 hex characters.
     */
    private fun pbkdf2(plainText: String, salt: String): String {
        val updatedPasswordSalt = salt + PWD_SALT_SUFFIX
        return Hash.pbkdfWithSHA512(
            plainText,
            updatedPasswordSalt,
            PBKDF2_ITERATIONS,
            PBKDF2_KEY_LENGTH_IN_BITS,
        )
    }

    companion object {

        private const val PBKDF2_ITERATIONS = 1400
        private const val PBKDF2_KEY_LENGTH_IN_BITS = 256

        private const val PWD_SALT_SUFFIX = "ExampleCorp"
    }
}
