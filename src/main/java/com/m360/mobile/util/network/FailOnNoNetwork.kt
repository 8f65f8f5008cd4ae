/*
 * A Ktor client plugin cancels a request before it is sent whenever its NetworkChecker reports no
 * network. prepare builds the instance from the install block. install hooks the check into the
 * Before phase of the request pipeline. The checker is read on each request, so changing the field
 * later takes effect.
 */
package com.m360.mobile.util.network

import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpClientPlugin
import io.ktor.client.request.HttpRequestPipeline
import io.ktor.util.AttributeKey
import java.util.concurrent.CancellationException

@Suppress("unused")
class FailOnNoNetwork {
    companion object Feature : HttpClientPlugin<FailOnNoNetwork, FailOnNoNetwork> {
        override val key = AttributeKey<FailOnNoNetwork>("FailOnNoNetwork")

        override fun prepare(block: FailOnNoNetwork.() -> Unit): FailOnNoNetwork =
            FailOnNoNetwork().apply(block)

        override fun install(feature: FailOnNoNetwork, scope: HttpClient) {
            scope.requestPipeline.intercept(HttpRequestPipeline.Before) {
                feature.networkChecker?.let {
                    if (!it.isNetworkAvailable()) {
                        // Cancelling the execution context aborts the call with this exception
                        // instead of sending the request.
                        context.executionContext.cancel(CancellationException("No network"))
                    }
                }
            }
        }
    }

    /**
     * Null disables the check entirely.
     */
    var networkChecker: NetworkChecker? = null
}
