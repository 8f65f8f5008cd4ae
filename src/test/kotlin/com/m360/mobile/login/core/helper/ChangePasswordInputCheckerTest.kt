/*
 * Checks the change-password rules. Every failing rule is reported together in one Failure list in
 * a fixed order, and list equality makes that order part of the contract. With the restriction on,
 * length is checked first: "Abcdefgh12!" has 11 characters and all four character classes, so it
 * fails only on length, and the error carries the minimum of 14.
 */
package com.m360.mobile.login.core.helper

import com.m360.mobile.login.core.helper.ChangePasswordInputChecker.Error
import com.m360.mobile.login.core.helper.ChangePasswordInputChecker.Result
import org.junit.Assert.assertEquals
import org.junit.Test

class ChangePasswordInputCheckerTest {
    private val checker = ChangePasswordInputChecker()

    @Test
    fun everyProblemIsListedTheOldPasswordIsRefusedAndRestrictedPasswordsAreLongAndMixed() {
        // The new password equals the old one, the repeat differs, and the terms are not accepted,
        // so all three errors come back at once in this order.
        assertEquals(
            Result.Failure(listOf(Error.NewPasswordMatchOldPassword, Error.RepeatNewPasswordDontMatch, Error.TermsNotAccepted)),
            checker.check(ChangePasswordUserInput("old", "old", "other", isTermsAccepted = false), isPasswordRestriction = true),
        )
        // Restricted: at least 14 characters, and three of lower case, upper case, digit and symbol
        assertEquals(
            Result.Failure(listOf(Error.NewPasswordTooShort(14))),
            checker.check(ChangePasswordUserInput("old", "Abcdefgh12!", "Abcdefgh12!", true), isPasswordRestriction = true),
        )
        // "abcdefghijklmn" reaches the 14 characters but uses only lower case, which is one class
        // where three are needed.
        assertEquals(
            Result.Failure(listOf(Error.NewPasswordTooSimple)),
            checker.check(ChangePasswordUserInput("old", "abcdefghijklmn", "abcdefghijklmn", true), isPasswordRestriction = true),
        )
        // "Abcdefghijkl12" has 14 characters and three classes (upper case, lower case and digit),
        // so it passes.
        assertEquals(Result.Success, checker.check(ChangePasswordUserInput("old", "Abcdefghijkl12", "Abcdefghijkl12", true), isPasswordRestriction = true))
    }
}
