/*
 * Generates a random nonce and signs it with the request fields into the request token. It later
 * checks the server's reply token against a value recomputed from that request token, so the
 * caller must keep the request token until the reply arrives.
 */
package com.velvidex.base.business.net.request

import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Anti-replay tokens. ckafsf = randStr + "." + HMAC(oaid|pid|channelPackage|version|randStr);
 * the server answers cldhc = HMAC(ckafsf|pid|channelPackage|version). HMAC is HmacSHA256 with
 * [SECRET], as lower-case hex. The gateway uses the same scheme; both sides change together.
 */
object ReplayProofUtil {
    private val SECRET = "velvidex.replay-proof.v1".toByteArray(Charsets.UTF_8)
    private const val ALGORITHM = "HmacSHA256"
    private const val NONCE_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
    private val random = SecureRandom()

    /**
     * Each of the 16 characters is drawn uniformly by SecureRandom from the 62 letters and digits.
     */
    fun randomNonce16(): String =
        buildString(16) { repeat(16) { append(NONCE_CHARS[random.nextInt(NONCE_CHARS.length)]) } }

    fun buildCkafsf(oaid: String, pid: String, channelPackage: String, version: String, randStr: String): String =
        randStr + "." + hmac("$oaid|$pid|$channelPackage|$version|$randStr")

    fun verifyCldhc(reqToken: String, pid: String, channelPackage: String, version: String, respToken: String): Boolean {
        val expected = hmac("$reqToken|$pid|$channelPackage|$version")
        // Compares the bytes in time that does not depend on where they differ; hmac yields
        // lower-case hex, so an upper-case reply fails.
        return MessageDigest.isEqual(expected.toByteArray(Charsets.UTF_8), respToken.toByteArray(Charsets.UTF_8))
    }

    private fun hmac(text: String): String {
        val mac = Mac.getInstance(ALGORITHM)
        mac.init(SecretKeySpec(SECRET, ALGORITHM))
        return mac.doFinal(text.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
    }
}
