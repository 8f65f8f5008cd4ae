/*
 * Converts between stored integer hash versions and HashVersion: 1 is PBKDF2_BCRYPT_HASH, 2 is
 * BCRYPT_HASH.
 */
package com.m360.android.core.account.data.realm.mapper

import com.m360.mobile.account.core.entity.AccountUser.HashVersion

internal class HashVersionMapper {

    fun toHashVersion(value: Int?): HashVersion {
        // Null and any value other than 2 read back as PBKDF2_BCRYPT_HASH.
        return when (value) {
            2 -> HashVersion.BCRYPT_HASH
            else -> HashVersion.PBKDF2_BCRYPT_HASH
        }
    }

    fun toValue(hashVersion: HashVersion): Int {
        return when (hashVersion) {
            HashVersion.PBKDF2_BCRYPT_HASH -> 1
            HashVersion.BCRYPT_HASH -> 2
        }
    }
}
