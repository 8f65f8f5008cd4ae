/*
 * Derives theme colors from the current user's company setting. customAppColorHex looks up the
 * user and company, keeps 3- or 6-character values and expands the short form. color parses that
 * value or the default, and darkerColor scales it. Nothing is cached, so each read queries both
 * repositories again.
 */
package com.m360.android.core.color.provider

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.company.core.boundary.CompanyRepository
import com.m360.android.core.utils.Freshness
import javax.inject.Inject

class AppColorProviderImpl @Inject constructor(
    private val accountRepository: AccountRepository,
    private val companyRepository: CompanyRepository
) : AppColorProvider {

    override val color: Int
        get() {
            // Falls back to DEFAULT_COLOR when the stored text has non-hex characters, because the
            // length check does not verify the digits.
            val l = parseAppColorHex(appColorHex) ?: parseAppColorHex(DEFAULT_COLOR)!!
            return l.toInt()
        }

    override val customColor: Int?
        get() {
            val value = customAppColorHex?.let { parseAppColorHex(it) }
            return value?.toInt()
        }

    override val darkerColor: Int
        get() {
            // Alpha is kept, and each channel is scaled by 0.8 and truncated: 0xFF194883 gives R
            // 25→20, G 72→57, B 131→104, so 0xFF143968.
            val a = (color shr 24) and 0xff
            val darkR = (((color shr 16) and 0xff) * 0.8f).toInt()
            val darkG = (((color shr 8) and 0xff) * 0.8f).toInt()
            val darkB = ((color and 0xff) * 0.8f).toInt()
            return (a shl 24) or (darkR shl 16) or (darkG shl 8) or darkB
        }

    private val appColorHex: String
        get() = customAppColorHex ?: DEFAULT_COLOR

    private val customAppColorHex: String?
        get() {
            // A failure in either lookup ends as null.
            val appColor = accountRepository.getAccountUser()
                .mapCatching { user -> companyRepository.getCompany(user.companyId, Freshness.ANY).getOrThrow() }
                .map { company -> company.appColor }
                .getOrNull()

            return appColor
                ?.takeIf { it.length == 3 || it.length == 6 }
                ?.let(::expandShortHexIfNeeded)
        }

    private fun expandShortHexIfNeeded(hex: String): String = if (hex.length == 3) {
        "${hex[0]}${hex[0]}${hex[1]}${hex[1]}${hex[2]}${hex[2]}"
    } else hex

    /**
     * The FF prefix makes the result fully opaque. For "194883" the Long is 0xFF194883, which
     * toInt turns into the negative Int that ARGB colors use.
     */
    private fun parseAppColorHex(appColorHex: String): Long? = try {
        "#FF$appColorHex".substring(1).toLong(16)
    } catch (e: NumberFormatException) {
        e.printStackTrace()
        null
    }

    companion object {
        private const val DEFAULT_COLOR = "194883"
    }
}
