/*
 * Lists the manual actions on the debug screen, each with the title, description and button label
 * it shows. The first three descriptions say they trigger a periodic background job right away.
 * The last two say they open a separate debug activity.
 */
package com.m360.mobile.debug.ui.model

/**
 * buttonText defaults to "Trigger", and no entry overrides it.
 */
enum class DebugAction(
    val title: String,
    val description: String,
    val buttonText: String = "Trigger",
) {
    CleanStorage(
        title = "Clean downloaded Content",
        description = "A service starts periodically to delete unaccessible downloaded content from storage. Push the button to trigger it manually.",
    ),
    SyncAttempts(
        title = "Sync offline attempts",
        description = "Offline attemps are periodically sent to the backend. Push the button to trigger it manually.",
    ),
    SyncOfflineContent(
        title = "Sync shared mode content",
        description = "Shared mode content is periodically synced. Push the button to trigger it manually.",
    ),
    BatchDebug(
        title = "Batch Debug",
        description = "Opens the Batch Debug Activity",
    ),
    RichTextDebug(
        title = "Rich Text Debug",
        description = "Opens the Rich Text Debug Activity",
    ),
}
