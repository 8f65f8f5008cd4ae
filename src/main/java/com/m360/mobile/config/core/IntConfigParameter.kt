/*
 * Describes an integer setting by id, default, display text and group, for ConfigRepository
 * lookups.
 */
package com.m360.mobile.config.core

data class IntConfigParameter(
    override val id: String,
    override val defaultValue: Int,
    override val title: String,
    override val description: String,
    override val group: String,
) : ConfigParameter<Int>
