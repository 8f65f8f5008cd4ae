/*
 * Describes a true/false setting by id, default, display text and group, for ConfigRepository
 * lookups.
 */
package com.m360.mobile.config.core

data class BooleanConfigParameter(
    override val id: String,
    override val defaultValue: Boolean,
    override val title: String,
    override val description: String,
    override val group: String,
) : ConfigParameter<Boolean>
