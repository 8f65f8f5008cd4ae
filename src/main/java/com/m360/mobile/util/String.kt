package com.m360.mobile.util

fun String.isEmailValid(): Boolean {

    // Local part allows word characters, '-', '.', '#' and '+'; domain needs at least one dot.
    val regex = Regex(pattern = "^[\\w\\-_\\.#\\+]+@([\\w-]+\\.)+[\\w-]+\$")

    return regex.findAll(input = this).any()
}

// Strips combining marks after NFD decomposition so accented letters compare equal to their base letters
fun String.normalizeForComparison(): String =
    trim()
        .lowercase()
        .normalizeNfd()
        .replace("\\p{Mn}+".toRegex(), "")
