/*
 * Contract for reading and changing the API environment, region, container ports and platform URL
 * overrides behind the current UrlConfig.
 */
package com.m360.mobile.util.network

interface UrlConfigProvider {
    val urlConfig: UrlConfig
    val apiEnvironment: ApiEnvironment
    val region: ApiEnvironment.Region
    val lastSetContainerPort: Int?
    val lastSetMoocContainerPort: Int?
    fun setApiEnvironment(apiEnvironment: ApiEnvironment)
    fun setRegion(region: ApiEnvironment.Region)
    fun setPlatformUrls(mediaAppUrl: String, videoDirectDownloadBaseUrl: String)
    fun resetPlatformUrls()
}
