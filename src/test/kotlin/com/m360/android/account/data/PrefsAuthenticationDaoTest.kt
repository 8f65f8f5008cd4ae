/*
 * Checks that the authentication stored through PrefsAuthenticationDao outlives the instance that
 * wrote it, and that both clearing it and storing a value without tokens round-trip.
 */
package com.m360.android.account.data

import androidx.test.core.app.ApplicationProvider
import com.m360.mobile.account.core.entity.Authentication
import com.m360.mobile.util.network.ApiTokens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrefsAuthenticationDaoTest {
    private val dao = PrefsAuthenticationDao(ApplicationProvider.getApplicationContext())

    @Test
    fun storesTokensAndClearsThemOnSignOut() {
        val auth = Authentication("a@b.c", ApiTokens("access", "refresh"))
        dao.authentication = auth
        // A second dao over the same context reads the value back, so it must have been written to
        // preferences and not only kept in the first instance.
        assertEquals(auth, PrefsAuthenticationDao(ApplicationProvider.getApplicationContext()).authentication)
        dao.authentication = null
        assertNull(dao.authentication)
    }

    @Test
    fun mailWithoutAccessTokenGivesAuthenticationWithoutTokens() {
        dao.authentication = Authentication("a@b.c", null)
        // A mail with null tokens must come back as that same value, not as null.
        assertEquals(Authentication("a@b.c", null), dao.authentication)
    }
}
