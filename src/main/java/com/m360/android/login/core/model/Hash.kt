/*
 * Derives a key from a password with PBKDF2 over SHA-512 and returns that key as lowercase hex
 * text.
 */
package com.m360.android.login.core.model

import com.m360.mobile.util.log.report
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.Locale
import org.spongycastle.crypto.digests.SHA512Digest
import org.spongycastle.crypto.generators.PKCS5S2ParametersGenerator
import org.spongycastle.crypto.params.KeyParameter

object Hash {

    fun pbkdfWithSHA512(password: String, salt: String, iterations: Int, keyLengthInBits: Int): String {
        return try {
            val generator = PKCS5S2ParametersGenerator(SHA512Digest())
            // The password is encoded as UTF-8 before derivation.
            val passwordBytes = password.toByteArray(Charset.forName("UTF-8"))
            val saltBytes = salt.toByteArray()
            generator.init(passwordBytes, saltBytes, iterations)
            // keyLengthInBits sets the output size: 256 bits gives 32 bytes, which become 64 hex
            // characters.
            val keyResult = generator.generateDerivedParameters(keyLengthInBits) as KeyParameter
            keyResult.key.toHexString()
        } catch (exception: UnsupportedEncodingException) {
            // On an encoding failure the error is reported and an empty string is returned in
            // place of a key.
            exception.report()
            ""
        }
    }

    /**
     * Each byte becomes two lowercase hex digits, and a negative byte is printed as its unsigned
     * value, so -1 becomes ff.
     */
    private fun ByteArray.toHexString(): String = with(StringBuilder()) {
        this@toHexString.forEach { aByte: Byte ->
            append(String.format(Locale.US, "%02x", aByte))
        }
        toString()
    }
}
