package com.m360.android.feed.data.api.entity

/**
 * The `self` part of a feed item as the API sends it; its form depends on the item's type.
 */
abstract class ApiFeedItemSelf
