/*
 * Checks PasswordCheckerImpl against hashes made here with jBCrypt at cost 4, the lowest it
 * allows, which keeps the test quick.
 */
package com.m360.android.login.core.model

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.mindrot.jbcrypt.BCrypt

class PasswordCheckerImplTest {
    private val checker = PasswordCheckerImpl()

    @Test
    fun checksBCryptHashesWrittenWith2bPrefix() {
        // jBCrypt writes the 2a prefix; swapping in 2b checks that the checker accepts hashes
        // written that way.
        val hash = BCrypt.hashpw("secret", BCrypt.gensalt(4)).replaceFirst("\$2a", "\$2b")
        assertTrue(checker.checkBCrypt("secret", hash))
        assertFalse(checker.checkBCrypt("wrong", hash))
    }

    @Test
    fun checksPbkdf2ThenBCryptWithTheMailAsSalt() {
        // The salt is the mail followed by a fixed suffix, so the same password under another mail
        // must fail. The numeric arguments must match the ones the checker uses.
        val derived = Hash.pbkdfWithSHA512("secret", "a@b.cExampleCorp", 1400, 256)
        val hash = BCrypt.hashpw(derived, BCrypt.gensalt(4))
        assertTrue(checker.checkPbkdf2BCrypt("secret", "a@b.c", hash))
        assertFalse(checker.checkPbkdf2BCrypt("secret", "other@b.c", hash))
    }
}
