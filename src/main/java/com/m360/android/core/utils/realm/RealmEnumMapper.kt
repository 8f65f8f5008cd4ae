package com.m360.android.core.utils.realm

object RealmEnumMapper {
    fun <T : Enum<*>> enumToString(value: T?): String? {
        return value?.name
    }

    fun <T : Enum<T>> stringToEnum(realmRepresentation: String?, classOfEnum: Class<T>): T? {
        // A non-null string must exactly match a constant name, or valueOf throws
        // IllegalArgumentException.
        return realmRepresentation?.let { java.lang.Enum.valueOf(classOfEnum, it) }
    }

    /**
     * Like [stringToEnum], for a representation in any case, such as the API's "sheets".
     */
    fun <T : Enum<T>> lowerStringToEnum(realmRepresentation: String?, classOfEnum: Class<T>): T? =
        stringToEnum(realmRepresentation?.uppercase(), classOfEnum)
}
