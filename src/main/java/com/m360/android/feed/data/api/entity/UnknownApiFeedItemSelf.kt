package com.m360.android.feed.data.api.entity

/**
 * The `self` of a feed item whose type the app does not know; it carries nothing the app reads.
 */
internal class UnknownApiFeedItemSelf : ApiFeedItemSelf()
