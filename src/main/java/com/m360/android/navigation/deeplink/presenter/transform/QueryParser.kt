/*
 * Splits a raw query string into a name-to-value map on & and =, and a null query gives an empty
 * map.
 */
package com.m360.android.navigation.deeplink.presenter.transform

class QueryParser {

    fun getQueryMap(query: String?): Map<String, String> {
        if (query == null) return emptyMap()

        val params = query.split("&").dropLastWhile { it.isEmpty() }
        val map = HashMap<String, String>()

        for (param in params) {
            val nameAndValue: Array<String> = param.split("=").dropLastWhile { it.isEmpty() }.toTypedArray()
            if (nameAndValue.isNotEmpty()) {
                val name = nameAndValue[0]
                // A parameter without a value maps to empty text, so "a&b=2" gives a→"" and b→"2",
                // and a repeated name keeps its last value.
                val value = if (nameAndValue.size == 1) "" else nameAndValue[1]
                map[name] = value
            }
        }

        return map
    }
}
