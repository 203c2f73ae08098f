/*
 * Supplies AES/CBC/PKCS7 ciphers whose key lives in the given Android keystore under a fixed
 * alias. Both cipher factories read the key through the secretKey getter, so encryption and
 * decryption always use the same key. Encrypt ciphers choose their own random IV, and decrypt
 * ciphers need that IV passed back in.
 */
package app.crypto

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

class KeyStoreCipherProvider(val keyStore: KeyStore) : CipherProvider {

    val keyStoreName: String = "AndroidKeyStore"

    val keyName: String = "SimpleDataKey"

    /**
     * Randomized encryption is required, so callers must not supply an IV when encrypting; the
     * keystore picks one.
     */
    val keyGenSpec = KeyGenParameterSpec
        .Builder(
            keyName,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
        .setUserAuthenticationRequired(false)
        .setRandomizedEncryptionRequired(true)
        .build()

    val secretKey: SecretKey
        get() {
            val secretKeyEntry = keyStore.getEntry(keyName, null) as? KeyStore.SecretKeyEntry

            val key = secretKeyEntry?.secretKey

            // The first access finds no entry and generates the key. The keystore stores it under
            // keyName, so later accesses return that key instead of making a new one.
            return key ?: KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES,
                keyStoreName
            ).apply {
                init(keyGenSpec)
            }.generateKey()
        }

    override fun createEncryptCipher(): Cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7).apply {
        init(
            Cipher.ENCRYPT_MODE, secretKey
        )
    }

    override fun createDecryptCipher(iv: ByteArray): Cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7).apply {
        init(
            Cipher.DECRYPT_MODE,
            secretKey,
            IvParameterSpec(iv)
        )
    }
}
