/*
 * Declares the user settings module's single string configuration parameter, with id
 * account_deletion_url, grouped under Features and defaulting to an empty string.
 */
package com.m360.mobile.usersettings.config

import com.m360.mobile.config.core.StringConfigParameter

internal object UserSettingsConfig {

    val accountDeletionUrl =
        StringConfigParameter(
            id = "account_deletion_url",
            defaultValue = "",
            title = "Url to call to delete the account",
            description = "If not empty, an entry is added in the settings screen to delete the account",
            group = "Features",
        )
}
