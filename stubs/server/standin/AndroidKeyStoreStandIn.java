/*
 * Registers a provider named AndroidKeyStore whose key store hands every call to an in-memory
 * PKCS12 store, so stored keys last only as long as the process. Unlike the Android provider, it
 * offers only the KeyStore service, so asking it for a key generator or key pair generator fails.
 */
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Date;
import java.util.Enumeration;

/**
 * Stand-in for the device's "AndroidKeyStore" key store, which Robolectric does not have: an
 * in-memory PKCS12 key store under that name, so that code opening the Android key store (the
 * billing library's encrypted lookup file) runs. It holds no keys until something stores one.
 */
public final class AndroidKeyStoreStandIn {

    private AndroidKeyStoreStandIn() {
    }

    /** Registers the key store (once per process). */
    public static synchronized void install() {
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new StandInProvider());
        }
    }

    static final class StandInProvider extends Provider {
        StandInProvider() {
            super("AndroidKeyStore", "1.0", "In-memory stand-in for the Android key store");
            put("KeyStore.AndroidKeyStore", Spi.class.getName());
        }
    }

    /** Every call goes to an in-memory PKCS12 key store. */
    public static final class Spi extends KeyStoreSpi {
        private final KeyStore delegate;

        public Spi() throws KeyStoreException {
            delegate = KeyStore.getInstance("PKCS12");
        }

        @Override
        public Key engineGetKey(String alias, char[] password) throws NoSuchAlgorithmException, UnrecoverableKeyException {
            try {
                return delegate.getKey(alias, password);
            } catch (KeyStoreException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            try {
                return delegate.getCertificateChain(alias);
            } catch (KeyStoreException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            try {
                return delegate.getCertificate(alias);
            } catch (KeyStoreException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            try {
                return delegate.getCreationDate(alias);
            } catch (KeyStoreException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws KeyStoreException {
            delegate.setKeyEntry(alias, key, password, chain);
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            delegate.setKeyEntry(alias, key, chain);
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
            delegate.setCertificateEntry(alias, cert);
        }

        @Override
        public void engineDeleteEntry(String alias) throws KeyStoreException {
            delegate.deleteEntry(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            try {
                return delegate.aliases();
            } catch (KeyStoreException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            try {
                return delegate.containsAlias(alias);
            } catch (KeyStoreException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public int engineSize() {
            try {
                return delegate.size();
            } catch (KeyStoreException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            try {
                return delegate.isKeyEntry(alias);
            } catch (KeyStoreException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            try {
                return delegate.isCertificateEntry(alias);
            } catch (KeyStoreException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            try {
                return delegate.getCertificateAlias(cert);
            } catch (KeyStoreException e) {
                throw new IllegalStateException(e);
            }
        }

        /**
         * Writes the PKCS12 store to the stream, where Android's key store refuses to be stored
         * and throws UnsupportedOperationException.
         */
        @Override
        public void engineStore(OutputStream stream, char[] password) throws IOException, NoSuchAlgorithmException, CertificateException {
            try {
                delegate.store(stream, password);
            } catch (KeyStoreException e) {
                throw new IllegalStateException(e);
            }
        }

        /**
         * Reads a PKCS12 stream when one is given, while Android's key store accepts only a null
         * stream.
         */
        @Override
        public void engineLoad(InputStream stream, char[] password) throws IOException, NoSuchAlgorithmException, CertificateException {
            delegate.load(stream, password);
        }
    }
}
