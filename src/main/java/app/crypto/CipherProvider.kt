package app.crypto

import javax.crypto.Cipher

/**
 * Makes the ciphers that encrypt and decrypt the app's stored files.
 */
interface CipherProvider {
    fun createEncryptCipher(): Cipher

    fun createDecryptCipher(iv: ByteArray): Cipher
}
