package com.m360.mobile.deeplink

/**
 * Collects Route.Provider instances and returns them in registration order.
 */
class DeepLinkRouteProviderRegistry {

    private val providers: MutableList<DeepLink.Route.Provider> = mutableListOf()

    fun register(provider: DeepLink.Route.Provider) {
        providers.add(provider)
    }

    fun getAll(): List<DeepLink.Route.Provider> {
        return providers
    }

}
