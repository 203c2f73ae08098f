package app.crypto

import javax.crypto.Cipher

/**
 * Gives ciphers for the encrypted local files: a fresh encrypt cipher, and a decrypt cipher for
 * the IV stored with a file.
 */
interface CipherProvider {
    fun createEncryptCipher(): Cipher

    fun createDecryptCipher(iv: ByteArray): Cipher
}
