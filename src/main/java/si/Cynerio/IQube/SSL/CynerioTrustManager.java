/*
 * Combines the platform's default X.509 trust manager with one built from a caller-supplied key
 * store. Client and server chains are checked against the platform first. The local store is asked
 * only when that throws CertificateException, and its exception then propagates, so a chain is
 * accepted when either accepts it. Accepted issuers are the union of both, built once on first
 * request.
 */
package si.Cynerio.IQube.SSL;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class CynerioTrustManager implements X509TrustManager {

	private static final String TAG = "CynerioTrustManager";
	private X509TrustManager defaultTrustManager;
	private X509TrustManager localTrustManager;
	private X509Certificate[] acceptedIssuers;

	/**
	 * Returns the first X509TrustManager the factory produced, or null when there is none; the
	 * factory must already be initialised.
	 */
	static X509TrustManager findX509TrustManager(TrustManagerFactory tmf){
		TrustManager tms[] = tmf.getTrustManagers();
		for(int i = 0; i < tms.length; i++ ){
			if( tms[i] instanceof X509TrustManager)
				return (X509TrustManager)tms[i];
		}
		return null;
	}

	public CynerioTrustManager(KeyStore localTrustStore){
		// Initialising the factory with a null key store loads the platform's default CA
		// certificates, and the cast selects the KeyStore overload. Algorithm and key-store errors
		// are rethrown unchecked, so construction either yields both delegates or fails.
		try {
			//get factory for the default TrustManager from Java
			TrustManagerFactory factory = TrustManagerFactory.getInstance(
					TrustManagerFactory.getDefaultAlgorithm());
			//load Java default keystore
			factory.init((KeyStore)null);
			defaultTrustManager = findX509TrustManager(factory);
			if (defaultTrustManager == null)
				throw new IllegalStateException("Couldn't find X509TrustManager");
			localTrustManager = new LocalStoreX509TrustManager(localTrustStore);
		}
		catch(GeneralSecurityException e){
			throw new RuntimeException(e);
		}
	}
	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
		throws CertificateException {
		try {
			defaultTrustManager.checkClientTrusted(chain, authType);
		} catch(CertificateException ce) {
			// Only CertificateException triggers the fallback; a runtime exception from the
			// platform manager passes straight out.
			localTrustManager.checkClientTrusted(chain, authType);
		}
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
		throws CertificateException {
        try {
			defaultTrustManager.checkServerTrusted(chain, authType);
		} catch(CertificateException ce) {
			// The local store's verdict is final: its CertificateException reaches the caller.
			localTrustManager.checkServerTrusted(chain, authType);
		}
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		// Built lazily and cached, so certificates added to the local store after the first call
		// do not show up in this instance, though a fresh instance sees them. Platform issuers
		// come first, and duplicates are kept.
		if(acceptedIssuers == null){
			List<X509Certificate> X509CertificateStore = new ArrayList<X509Certificate>();
			X509Certificate[] x509StoreCerts = defaultTrustManager.getAcceptedIssuers();
			for(X509Certificate cert : x509StoreCerts) {
				X509CertificateStore.add(cert);
			}
			x509StoreCerts = localTrustManager.getAcceptedIssuers();
			for(X509Certificate cert : x509StoreCerts) {
				X509CertificateStore.add(cert);
			}
			acceptedIssuers = X509CertificateStore.toArray(
					new X509Certificate[X509CertificateStore.size()]);
		}
		return acceptedIssuers;
	}

	/**
	 * Builds a trust manager over the given key store with the default algorithm and forwards
	 * every call to it unchanged.
	 */
	static class LocalStoreX509TrustManager implements X509TrustManager {
		private X509TrustManager trustManager;
		LocalStoreX509TrustManager(KeyStore localTrustStore) {
			try {
				TrustManagerFactory factory = TrustManagerFactory.getInstance(
						TrustManagerFactory.getDefaultAlgorithm());
				// As with the platform manager, a null key store here yields the default CAs.
				factory.init(localTrustStore);
				trustManager = findX509TrustManager(factory);
				if (trustManager == null)
					throw new IllegalStateException(
								"Couldn't find X509TrustManager");
			}
			catch(GeneralSecurityException e){
				throw new RuntimeException(e);
			}

		}

		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType)
				throws CertificateException {
			trustManager.checkClientTrusted(chain, authType);
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType)
				throws CertificateException {
			trustManager.checkServerTrusted(chain, authType);
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			return trustManager.getAcceptedIssuers();
		}
	}
}
