package com.m360.mobile.offline.core.entity

/**
 * Download lifecycle of offline content; UNKNOWN is the default and error states sit beside the
 * normal flow.
 */
enum class DownloadState {
    /**
     * Content cannot be downloaded because dependencies, or content itself, isn't offline ready yet
     */
    NOT_DOWNLOADABLE,

    /**
     * Content is not downloaded yet, but dependencies and content itself are fine
     */
    DOWNLOADABLE,

    /**
     * Content is fully downloaded
     */
    DOWNLOADED,

    /**
     * Content is being downloaded right now
     */
    DOWNLOADING,

    /**
     * A path registration is required before the content can be downloaded
     */
    ERROR_PATH_REGISTRATION_REQUIRED,

    /**
     * An error occurred while downloading.
     * User probably just needs to try again.
     */
    ERROR_WHILE_DOWNLOADING,

    /**
     * The state of the download can't be known, this state is only here as default.
     * Should never happen.
     */
    UNKNOWN;
}
