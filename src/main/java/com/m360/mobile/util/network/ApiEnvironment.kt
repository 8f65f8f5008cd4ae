/*
 * Models the backend environments as a closed set, each listing the regions it permits: EU and US
 * for Production and Staging, EU alone for every other variant.
 */
package com.m360.mobile.util.network

sealed class ApiEnvironment {
    open val allowedRegions: List<Region> = listOf(Region.EU, Region.US)

    object Production : ApiEnvironment() {
        override fun toString(): String {
            return "Production"
        }
    }

    object Staging : ApiEnvironment() {
        override fun toString(): String {
            return "Staging"
        }
    }

    object E2E : ApiEnvironment() {
        override val allowedRegions: List<Region> = listOf(Region.EU)
        override fun toString(): String {
            return "E2E"
        }
    }

    /**
     * Has no toString override, so unlike Production, Staging and E2E it prints the default object
     * form rather than a plain name.
     */
    object LvmhSandbox : ApiEnvironment() {
        override val allowedRegions: List<Region> = listOf(Region.EU)
    }

    /**
     * As a data class, two containers with the same number are equal and print with that number.
     */
    data class Container(val number: Int) : ApiEnvironment() {
        override val allowedRegions: List<Region> = listOf(Region.EU)
    }

    data class MoocContainer(val number: Int) : ApiEnvironment() {
        override val allowedRegions: List<Region> = listOf(Region.EU)
    }

    enum class Region {
        EU, US
    }
}
