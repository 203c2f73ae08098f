/*
 * Exposes a keystore-backed cipher provider through the CipherProvider interface type.
 */
package app.crypto

class CipherProviderHolder(cipherProvider: KeyStoreCipherProvider) {
    val cipherProvider: CipherProvider = cipherProvider
}
