/*
 * Stores the chosen API environment, region, container ports and platform URL overrides in
 * Settings, and builds a UrlConfig from them on each read of urlConfig. setApiEnvironment writes a
 * short name plus, for container variants, the port under its own key. apiEnvironment maps that
 * name back and rebuilds container variants from the stored port. Switching environment clears the
 * URL overrides, so setPlatformUrls must come after setApiEnvironment to last. Each getter reads
 * settings again, and nothing is cached here.
 */
package com.m360.mobile.util.network

import com.m360.mobile.util.settings.Settings

internal class SettingsUrlConfigProvider(
    private val defaultApiEnvironment: ApiEnvironment,
    private val defaultApiRegion: ApiEnvironment.Region,
    private val settings: Settings
) : UrlConfigProvider {

    /**
     * A new UrlConfig is built on every access, so later changes show up on the next read but not
     * in instances already handed out.
     */
    override val urlConfig: UrlConfig
        get() = apiEnvironment.toUrlConfig(region).apply {
            // Overrides are applied only when readString returns non-null; otherwise the config
            // keeps its default media URL.
            settings.readString(KEY_MEDIA_BASE_URL)?.let { platformMediaAppUrl = it }
            settings.readString(KEY_VIDEO_DOWNLOAD_BASE_URL)?.let { platformVideoDownloadUrl = it }
        }

    // Unknown names and containers without a saved port fall back to the default environment
    override val apiEnvironment: ApiEnvironment
        get() {
            return settings.readString(KEY_NAME)?.let {
                when (it) {
                    NAME_PRODUCTION -> ApiEnvironment.Production
                    NAME_STAGING -> ApiEnvironment.Staging
                    NAME_E2E -> ApiEnvironment.E2E
                    NAME_LVMH -> ApiEnvironment.LvmhSandbox
                    // A stored port that is not an integer also counts as missing, because
                    // lastSetContainerPort uses toIntOrNull.
                    NAME_CONTAINER -> lastSetContainerPort?.let { containerPort ->
                        ApiEnvironment.Container(containerPort)
                    } ?: defaultApiEnvironment

                    NAME_MOOC_CONTAINER -> lastSetMoocContainerPort?.let { containerPort ->
                        ApiEnvironment.MoocContainer(containerPort)
                    } ?: defaultApiEnvironment

                    else -> null
                }
            } ?: defaultApiEnvironment
        }

    override fun setApiEnvironment(apiEnvironment: ApiEnvironment) {
        settings.write(KEY_NAME, apiEnvironment.name)
        // Ports are written only for container variants, and nothing removes them, so after
        // switching to Production the last port is still returned by lastSetContainerPort.
        apiEnvironment.containerPort?.let { containerPort ->
            settings.write(KEY_CONTAINER_PORT, containerPort.toString())
        }
        apiEnvironment.moocContainerPort?.let { containerPort ->
            settings.write(KEY_MOOC_CONTAINER_PORT, containerPort.toString())
        }
        // This clears the previous environment's overrides so they are not applied to the new
        // environment.
        resetPlatformUrls()
    }

    override fun setRegion(region: ApiEnvironment.Region) {
        // Unlike setApiEnvironment, this leaves the platform URL overrides in place.
        settings.write(KEY_REGION, region.name)
    }

    override val region: ApiEnvironment.Region
        get() {
            // A missing key (null) or an unknown name matches no Region and falls back to
            // defaultApiRegion; a stored "US" gives Region.US.
            return settings.readString(KEY_REGION).let { regionName ->
                ApiEnvironment.Region.values().firstOrNull { region -> region.name == regionName }
            } ?: defaultApiRegion
        }

    override fun setPlatformUrls(mediaAppUrl: String, videoDownloadBaseUrl: String) {
        settings.write(KEY_MEDIA_BASE_URL, mediaAppUrl)
        settings.write(KEY_VIDEO_DOWNLOAD_BASE_URL, videoDownloadBaseUrl)
    }

    override fun resetPlatformUrls() {
        // Writing null for both keys makes urlConfig fall back to each UrlConfig's defaults.
        settings.write(KEY_MEDIA_BASE_URL, null)
        settings.write(KEY_VIDEO_DOWNLOAD_BASE_URL, null)
    }

    override val lastSetContainerPort: Int?
        get() = settings.readString(KEY_CONTAINER_PORT)?.toIntOrNull()

    override val lastSetMoocContainerPort: Int?
        get() = settings.readString(KEY_MOOC_CONTAINER_PORT)?.toIntOrNull()

    /**
     * These names must match the branches in apiEnvironment. The when is exhaustive, so a new
     * variant needs a name here and a branch there.
     */
    private val ApiEnvironment.name: String
        get() = when (this) {
            is ApiEnvironment.Production -> NAME_PRODUCTION
            is ApiEnvironment.Staging -> NAME_STAGING
            ApiEnvironment.LvmhSandbox -> NAME_LVMH
            is ApiEnvironment.Container -> NAME_CONTAINER
            is ApiEnvironment.MoocContainer -> NAME_MOOC_CONTAINER
            ApiEnvironment.E2E -> NAME_E2E
        }

    private val ApiEnvironment.containerPort: Int?
        get() = (this as? ApiEnvironment.Container)?.number

    private val ApiEnvironment.moocContainerPort: Int?
        get() = (this as? ApiEnvironment.MoocContainer)?.number

    /**
     * These are persisted keys and values, so renaming one makes values already stored unreadable.
     */
    private companion object {
        const val NAME_PRODUCTION = "production"
        const val NAME_STAGING = "staging"
        const val NAME_LVMH = "lvmh"
        const val NAME_CONTAINER = "container"
        const val NAME_MOOC_CONTAINER = "mooc_container"
        const val NAME_E2E = "e2e"
        const val KEY_NAME = "url_config_name"
        const val KEY_CONTAINER_PORT = "url_config_container_port"
        const val KEY_MOOC_CONTAINER_PORT = "url_config_mooc_container_port"
        const val KEY_REGION = "url_config_region"
        const val KEY_MEDIA_BASE_URL = "url_config_media_base_url"
        const val KEY_VIDEO_DOWNLOAD_BASE_URL = "url_config_video_download_base_ur"
    }
}
