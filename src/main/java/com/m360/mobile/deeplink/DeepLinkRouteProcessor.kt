/*
 * Handles one Route subtype, turning it into a Navigation or a Throwable and naming its analytics
 * target. The casted variants accept a base Route for callers that hold a star-projected
 * processor. routeClass.cast throws ClassCastException for any other type, so callers match
 * processors by routeClass first.
 */
package com.m360.mobile.deeplink

import com.m360.mobile.navigation.Navigation
import com.m360.mobile.util.Either
import kotlin.reflect.KClass
import kotlin.reflect.cast

interface DeepLinkRouteProcessor<Route : DeepLink.Route> {

    val routeClass: KClass<Route>

    fun getAnalyticsTargetName(route: Route): String

    fun getAnalyticsTargetNameCasted(route: DeepLink.Route): String {
        return getAnalyticsTargetName(routeClass.cast(route))
    }

    suspend fun process(route: Route): Either<Navigation, Throwable>

    suspend fun processCasted(route: DeepLink.Route): Either<Navigation, Throwable> {
        return process(routeClass.cast(route))
    }

}
