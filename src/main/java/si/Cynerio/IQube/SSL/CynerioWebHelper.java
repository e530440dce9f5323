/*
 * Builds TLS contexts for an Android app and maintains the local BKS trust store they rely on.
 * createSslContext pairs a CynerioTrustManager over the trust store file in the app's files
 * directory with, optionally, key managers from a key store bundled as a raw resource; both stores
 * are loaded lazily and cached in fields. AddCertToTrustStore validates a CA certificate against
 * the current anchors before writing it to that file. copyTrustStore runs in the background and
 * either creates the file from the bundled resource or migrates entries from an older file, gated
 * by a flag in the program settings.
 */
package si.Cynerio.IQube.SSL;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertPathValidator;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.security.auth.x500.X500Principal;

import si.Cynerio.IQube.R;
import si.Cynerio.IQube.UserConfiguration;

public class CynerioWebHelper {
    private Context mContext;
    private static final String KEYSTORE_PASSWORD =
        "KEYSTORE_PASSWORD_PLACEHOLDER";
    private static final String TRUSTSTORE_PASSWORD =
        "KEYSTORE_PASSWORD_PLACEHOLDER";
    private KeyStore keyStore;//the cert will be stored here
    private KeyStore localTrustStore;//the trusted certs (CAs,...)
    private File localTrustStoreFile;//the file in which trusted certs are stored
    private static String trustStorePropDefault = null;

    public CynerioWebHelper(Context context) {
        mContext = context;
        // Only the path is fixed here; the file is read on the first loadTrustStore and written by
        // copyTrustStore and saveTrustStore.
        localTrustStoreFile = new File(mContext.getFilesDir(),
                "mytruststore.bks");

        // Records the javax.net.ssl.trustStore system property, null when unset, in a static
        // field, so each new instance overwrites it.
        trustStorePropDefault =
            System.getProperty("javax.net.ssl.trustStore");
    }
    public SSLContext createSslContext(boolean addClientCertificates) throws GeneralSecurityException {
        KeyStore localTrust = this.loadTrustStore();
        // Both stores are loaded even when no client certificates are requested, so a missing
        // trust store file or an unreadable resource fails the call with a RuntimeException either
        // way.
        KeyStore clientCertStore = this.loadKeyStore();

        TrustManager trusts[] = { new CynerioTrustManager(localTrust)};
        KeyManager keyManagers[] = null;
        if (addClientCertificates) {
            KeyManagerFactory keyManagerFactory =
                    KeyManagerFactory.getInstance(
                            KeyManagerFactory.getDefaultAlgorithm());
            // One password opens the store and recovers its keys, so private keys in the bundled
            // store must use the store's password.
            keyManagerFactory.init(clientCertStore,
                    KEYSTORE_PASSWORD.toCharArray());
            keyManagers = keyManagerFactory.getKeyManagers();
        }
        SSLContext sc = SSLContext.getInstance("TLS");

         // Null key managers leave key-manager selection to the installed providers, and a null
         // SecureRandom uses the default source.
         sc.init(keyManagers, trusts,null);

         return sc;
    }

    private KeyStore loadTrustStore() {
        // Cached after the first successful load, so later changes that copyTrustStore makes to
        // the file are not seen by this instance.
        if (localTrustStore != null)
            return localTrustStore;
        try {
            localTrustStore = KeyStore.getInstance("BKS");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        InputStream in = null;
        try {
            in = new FileInputStream(localTrustStoreFile);
        } catch (FileNotFoundException e) {
            // The file must already exist; copyTrustStore creates it asynchronously, so it has to
            // finish before the first context is built or a certificate is added.
            throw new RuntimeException(e);
        }
        try {
            localTrustStore.load(in, TRUSTSTORE_PASSWORD.toCharArray());
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            try {
                in.close();
            } catch (IOException ioe) {
                throw new RuntimeException(ioe);
            }
        }
        return localTrustStore;
    }

    private KeyStore loadKeyStore() {
        // Read from the same bundled raw resource copyTrustStore uses to seed the trust store, but
        // opened with the key-store password.
        if (keyStore != null)
            return keyStore;
        try {
            keyStore = KeyStore.getInstance("BKS");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        InputStream in;
        try {
            in = mContext.getResources().openRawResource(
            		R.raw.cynerio11);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        try {
            keyStore.load(in, KEYSTORE_PASSWORD.toCharArray());
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            try {
                in.close();
            } catch (IOException ioe) {
                throw new RuntimeException(ioe);
            }
        }
        return keyStore;
    }

	protected void saveTrustStore() throws IOException,
            GeneralSecurityException {
        // Writes the cached store over the file, so loadTrustStore must have run first;
        // AddCertToTrustStore ensures that.
        FileOutputStream out = new FileOutputStream(localTrustStoreFile);
        localTrustStore.store(out, TRUSTSTORE_PASSWORD.toCharArray());
    }

    /**
     * Only a CA certificate that a certificate already trusted (the platform's or this store's)
     * vouches for is added; any other is dropped. The store is loaded first when no connection has
     * loaded it yet. A certificate with the same subject gets the same alias and replaces the
     * earlier entry. Failures are only printed.
     */
    public void AddCertToTrustStore(byte[] caCert) {
        X509Certificate cert = readCertificate(caCert);
        // getBasicConstraints returns -1 for certificates that are not CAs, so end-entity
        // certificates are ignored, as is input that did not parse.
        if (cert == null || cert.getBasicConstraints() < 0)
            return;
        // alias is derived from a hash of the certificate's X.500 subject
        String alias = hashName(cert.getSubjectX500Principal());
        try {
            Set<TrustAnchor> anchors = new HashSet<TrustAnchor>();
            // A fresh trust manager is built so its cached issuer list reflects the store as it is
            // now, including earlier additions.
            for (X509Certificate trusted : new CynerioTrustManager(loadTrustStore()).getAcceptedIssuers())
                anchors.add(new TrustAnchor(trusted, null));
            PKIXParameters params = new PKIXParameters(anchors);
            // No CRL or OCSP lookups are made; only the signature link to an anchor is checked.
            params.setRevocationEnabled(false);
            // A one-element path validates only when the certificate is issued by one of the
            // anchors. A failure throws a GeneralSecurityException, which skips the store update.
            CertPathValidator.getInstance("PKIX").validate(
                    CertificateFactory.getInstance("X509").generateCertPath(Collections.singletonList(cert)), params);
            localTrustStore.setCertificateEntry(alias, cert);
            // Saving right after the change keeps the file in step with the cached store.
            saveTrustStore();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
    }

    private static X509Certificate readCertificate(byte[] certBytes)
    {
        CertificateFactory cf = null;
        InputStream in = null;
        X509Certificate cert  = null;
        try {
            cf = CertificateFactory.getInstance("X509");
            in = new ByteArrayInputStream(certBytes);
            try {
                
                // Only the first certificate in the bytes is read; a parse failure is printed and
                // leaves cert null.
                cert = (X509Certificate) cf.generateCertificate(in);
            } catch (CertificateException e) {
                e.printStackTrace();
            }
        } catch (CertificateException e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // ignore
            }
        }
        return cert;
    }

    private static String hashName(X500Principal principal)
    {
        try {
            // Every Java platform must support MD5, hence the AssertionError rather than a checked
            // failure.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(principal.getEncoded());
            // The alias is the first four digest bytes read as a little-endian int and printed in
            // base 16 by Integer.toString. That drops leading zeros and prints a minus sign when
            // the top bit is set, so bytes 01 00 00 00 give 1.
            String s = Integer.toString(leInt(bytes), 16);
            if (s.length() > 8) {
                       StringBuffer fb = new StringBuffer();
                    int i = 8 - s.length();
                    while (i-- > 0) {
                              fb.append("0");
                    }
                    fb.append(s);
                s = fb.toString();
            }
            return s;
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        }
    }
    private static int leInt(byte[] bytes)
    {
        // bytes[0] is least significant, so {0x78,0x56,0x34,0x12} gives 0x12345678; at least four
        // bytes are needed, which the 16-byte MD5 digest provides.
        return (((int) bytes[0] & 0xff) << (8 * 0))
            | (((int) bytes[1] & 0xff) << (8 * 1))
            | (((int) bytes[2] & 0xff) << (8 * 2))
            | (((int) bytes[3] & 0xff) << (8 * 3));
    }

    public void copyTrustStore(final UserConfiguration ucLocal) {
        // Runs on an AsyncTask, so the method returns before the file is written, and failures are
        // only printed.
        AsyncTask<Void,Void,Void> task = new AsyncTask<Void,Void,Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                // Stays true unless an existing file is kept or migrated successfully; when it is
                // true, the bundled resource is copied over the file.
                boolean storeNeedsReset = true;//default is true
                if (localTrustStoreFile.exists()) {
                    // Migration runs only for an existing file while the CertificateTrustStore_V2
                    // flag is unset; with no settings object, the existing file is kept as it is.
                    if (ucLocal != null  && !ucLocal.getProgramSettings().getBoolean("CertificateTrustStore_V2", false)) {
                        //old Store exists. Need to copy all trusted cert entries to new TrustStore

                        try {

                            KeyStore oldTs = KeyStore.getInstance("BKS");
                            InputStream in = new FileInputStream(localTrustStoreFile);
                            try {
                                oldTs.load(in, TRUSTSTORE_PASSWORD.toCharArray());
                            } catch (Exception e) {
                                // A load failure is only printed; aliases() on the unloaded store
                                // then throws, leaving entries null, so nothing is carried over.
                                e.printStackTrace();
                            } finally {
                                in.close();
                            }
                            // The old file is removed before the merged store is written to the
                            // same path.
                            localTrustStoreFile.delete();
                            // and now create new Store
                            localTrustStoreFile = new File(mContext.getFilesDir(),
                                    "mytruststore.bks");
                            InputStream newTsIn = mContext.getResources().openRawResource(R.raw.cynerio11);
                            KeyStore newTrustStore = KeyStore.getInstance("BKS");
                            try {
                                newTrustStore.load(newTsIn, TRUSTSTORE_PASSWORD.toCharArray());
                            } finally {
                                newTsIn.close();
                            }
                            Enumeration<String> entries = null;
                            try {
                                entries = oldTs.aliases();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (entries !=  null) {


                                while (entries.hasMoreElements()) {
                                    String entry = entries.nextElement();
                                    // Bundled entries take precedence: an old entry is copied only
                                    // when its alias is absent, and it is stored as a trusted
                                    // certificate entry.
                                    if (!newTrustStore.containsAlias(entry))
                                        newTrustStore.setCertificateEntry(entry, oldTs.getCertificate(entry));
                                }

                            }
                            FileOutputStream out = new FileOutputStream(localTrustStoreFile);
                            newTrustStore.store(out, TRUSTSTORE_PASSWORD.toCharArray());
                            out.flush();
                            out.close();
                            //set value in preferences
                            SharedPreferences.Editor spe = ucLocal.getProgramSettings().edit();
                            // The flag is set only after the merged store is written. An earlier
                            // failure leaves it unset, so the bundled store is copied over the
                            // file and migration is tried again on the next run.
                            spe.putBoolean("CertificateTrustStore_V2", true);
                            spe.commit();
                            storeNeedsReset = false;

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        storeNeedsReset = false;
                    }
                }
                if (storeNeedsReset) {
                    try {
                        InputStream in = mContext.getResources().openRawResource(R.raw.cynerio11);
                        FileOutputStream fo = new FileOutputStream(localTrustStoreFile);
                        byte[] buff = new byte[1024];
                        int len = 0;
                        try {
                            // read returns -1 at the end of the resource, which ends the
                            // byte-for-byte copy.
                            while ((len = in.read(buff)) > 0) {
                                fo.write(buff, 0, len);
                            }
                        } finally {
                            in.close();
                            fo.flush();
                            fo.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }
        };
        task.execute();
    }
}
