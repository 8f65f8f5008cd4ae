/*
 * Lists manual debug actions, each pairing a display title and a description with the text for its
 * button.
 */
package com.m360.android.navigation.debug.presenter

/**
 * The button text defaults to Trigger, and every constant below passes only a title and a
 * description, so all of them show Trigger; passing a third argument changes the label for that
 * action alone.
 */
internal enum class DebugAction(
    val title: String,
    val description: String,
    val buttonText: String = "Trigger",
) {
    CleanStorage("Clean downloaded Content", description = "A service starts periodically to delete unaccessible downloaded content from storage. Push the button to trigger it manually."),
    SyncAttempts("Sync offline attempts", description = "Offline attemps are periodically sent to the backend. Push the button to trigger it manually."),
    SyncOfflineContent("Sync shared mode content", description = "Shared mode content is periodically synced. Push the button to trigger it manually."),
    PluginWebview("Open plugin webview", description = "Opens the plugin webview with a mock webpage in order to validate its behavior"),
    RusticiPlayerOffline("Rustici Player Offline", description = "Opens the Rustici Offline Player"),
    BatchDebug("Batch Debug", description = "Opens the Batch Debug Activity"),
}
