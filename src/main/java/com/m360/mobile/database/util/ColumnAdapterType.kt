/*
 * Defines five constants, each naming a kind of column adapter.
 */
package com.m360.mobile.database.util

enum class ColumnAdapterType {
    STRING_SET,
    STRING_LIST,
    STRING_PAIR,
    ID_SET,
    ID_STRING_PAIR_SET,
}
