package app.crypto

import java.io.FileInputStream
import java.security.KeyStore

class FileDecryptor {

    val cipherHolder = CipherProviderHolder(
        KeyStoreCipherProvider(KeyStore.getInstance("AndroidKeyStore").apply { load(null) })
    )

    fun decrypt(inputStream: FileInputStream): ByteArray{
        return cipherHolder.run {
            // If the file is encrypted, it's structure has following form:
            //
            // [1byte] [nbyte] [mbyte]
            //    |     |        |
            //    |     |        ===> Encrypted data (mbyte)
            //    |     ===> IV data (nbyte)
            //    ===> Length of IV data (8bit)
            //

            val ivLength = inputStream.read()
            // read() gives 0 to 255, or -1 on an empty stream, and ByteArray(-1) throws.
            val iv = ByteArray(ivLength)
            inputStream.read(iv)

            // Everything after the IV is ciphertext, e.g. a 49-byte file with a 16-byte IV leaves
            // 32.
            val encryptedBytes = inputStream.readBytes()
            cipherProvider.createDecryptCipher(iv).doFinal(encryptedBytes)
        }
    }
}
