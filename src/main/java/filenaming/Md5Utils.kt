/*
 * Returns the lowercase hex MD5 of a string, left-padded to 32 characters because BigInteger drops
 * leading zeros.
 */
package filenaming

import java.math.BigInteger
import java.security.MessageDigest

object Md5Utils {
    fun md5(input:String): String {
        val md = MessageDigest.getInstance("MD5")
        return BigInteger(1, md.digest(input.toByteArray())).toString(16).padStart(32, '0')
    }
}
