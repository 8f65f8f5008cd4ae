/*
 * Checks the size limit of ValidateFileSizeInteractor at its edge and beyond, with both sizes
 * shown in decimal units, where 1 GB is 10^9 bytes.
 */
package com.m360.mobile.attachments.core.interactor

import com.m360.mobile.attachments.core.interactor.ValidateFileSizeInteractor.Response
import org.junit.Assert.assertEquals
import org.junit.Test

class ValidateFileSizeInteractorTest {
    private val validate = ValidateFileSizeInteractor()

    @Test
    fun `files below six gigabytes pass and larger ones are refused with both sizes in decimal units`() {
        assertEquals(Response.Success, validate(5_999_999_999))
        // Exactly 6,000,000,000 bytes is refused, so the check passes only below it.
        assertEquals(Response.FileTooBig("6.0 GB", "6.0 GB"), validate(6_000_000_000))
        assertEquals(Response.FileTooBig("6.5 GB", "6.0 GB"), validate(6_500_000_000))
        // 1,234,000,000,000 bytes is 1.234 TB, shown as "1.23 TB".
        assertEquals(Response.FileTooBig("1.23 TB", "6.0 GB"), validate(1_234_000_000_000))
    }
}
