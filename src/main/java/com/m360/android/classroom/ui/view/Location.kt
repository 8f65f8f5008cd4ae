/*
 * Models a location as either a street address or a hyperlink.
 */
package com.m360.android.classroom.ui.view

public sealed class Location {
    public data class InPerson(val address: String) : Location()
    public data class Virtual(val hyperlink: String) : Location()
}
