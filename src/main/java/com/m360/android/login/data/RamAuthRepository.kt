/*
 * Keeps the signed-in email, token and SSO list in memory only, as one shared instance handed out
 * by getInstance. The values start as null or an empty list.
 */
package com.m360.android.login.data

import com.m360.android.core.account.core.entity.Sso
import com.m360.android.login.core.boundary.AuthRepository
import javax.inject.Inject

class RamAuthRepository @Inject constructor() : AuthRepository {

    companion object Singleton {
        private var sharedRepository: AuthRepository? = null

        fun getInstance(): AuthRepository {
            // Locking on the class makes concurrent first calls create only one shared instance.
            synchronized(RamAuthRepository::class.java) {
                if (sharedRepository == null) {
                    sharedRepository = RamAuthRepository()
                }
            }

            return checkNotNull(sharedRepository)
        }
    }

    override var currentUserEmail: String? = null
    override var token: String? = null
    override var ssos: List<Sso> = listOf()
}
