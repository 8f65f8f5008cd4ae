/*
 * Holds a latitude and longitude pair, both kept as strings.
 */
package com.m360.mobile.program.core.entity

class Geocode(
    val lat: String,
    val lng: String
)
