/*
 * Describes a text setting by id, default, display text and group, for ConfigRepository lookups.
 */
package com.m360.mobile.config.core

data class StringConfigParameter(
    override val id: String,
    override val defaultValue: String,
    override val title: String,
    override val description: String,
    override val group: String,
) : ConfigParameter<String>
