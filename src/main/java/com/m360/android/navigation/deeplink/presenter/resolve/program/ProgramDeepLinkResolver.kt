/*
 * Contract for turning a program id and an optional module index into a navigation route.
 */
package com.m360.android.navigation.deeplink.presenter.resolve.program

import com.m360.android.navigation.deeplink.presenter.resolve.Route

interface ProgramDeepLinkResolver {
    suspend fun resolve(programId: String, moduleIndex: String? = null): Route
}
