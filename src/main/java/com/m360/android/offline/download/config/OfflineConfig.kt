/*
 * Defines a developer config switch in the Dev group, off by default, that enables a live
 * notification listing the ids being downloaded and their download callback counts.
 */
package com.m360.android.offline.download.config

import com.m360.mobile.config.core.BooleanConfigParameter

object OfflineConfig {
    val isDownloadLogEnabled = BooleanConfigParameter(
        id = "isDownloadLogEnabled",
        defaultValue = false,
        title = "Download log notification",
        description = "If enabled, a notification with a list of currently downloading " +
                "items' id and a list of corresponding numbers of download callback will appear, and update in real time",
        group = "Dev",
    )
}
