package com.m360.mobile.design

import kotlin.properties.ReadOnlyProperty

/**
 * Each delegated property becomes a color named after the property itself, holding its light and
 * dark values.
 */
private fun m360Color(light: Long, dark: Long) =
    ReadOnlyProperty<Colors, M360Color> { _, property -> M360Color(light, dark, property.name) }
