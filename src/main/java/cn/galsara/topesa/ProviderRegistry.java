/*
 * Maps key store names to CertSigner instances built from DbConfig entries, and routes signing,
 * certificate and private key requests to them. reload swaps the whole map at once. Until reload
 * gets a non-empty list, every lookup by name fails with ERR_NOTFIND_PROVIDER. Callers either name
 * a store through getProvider, or let findProviderByKey pick the first store holding a private key
 * for a public key.
 */
package cn.galsara.topesa;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**  
 * Title: ProviderRegistry.java <br/>
 * Description: Keeps the key store providers by name.
 */ 
class ProviderRegistry {
	private static final ProviderRegistry INSTANCE = new ProviderRegistry();
	private Map<String, CertSigner> providers = new HashMap<String, CertSigner>();
	private List<DbConfig> configs = new ArrayList<DbConfig>();
	private ProviderRegistry() {
	}

	/**
	 * get single object
	 * 
	 * @return ProviderRegistry
	 */
	public static synchronized ProviderRegistry getInstance() {
		return INSTANCE;
	}
	
	/**
	 * reload database configurations
	 * @param configs
	 * @throws CertApiException
	 * */
	void reload(List<DbConfig> configs) throws CertApiException {
		// A null list changes nothing, and an empty one drops every provider. Otherwise a new map
		// is filled first and only then swapped in, so a throwing CertSignerImpl constructor
		// leaves the previous providers in place. Duplicate names keep the later entry, and the
		// caller's list object itself is kept.
		if (null == configs)
			return;
		else if (configs.isEmpty()) {
			this.configs.clear();
			this.providers.clear();
		} else {
			Map<String, CertSigner> certRegistry = new HashMap<String, CertSigner>();
			for (DbConfig config : configs) {
				certRegistry.put(config.getName(), new CertSignerImpl(config));
			}
			this.providers = certRegistry;
			this.configs = configs;
		}
	}

	/**
	 * list all providers
	 * */
	public String[] getProviderNames() {
		// HashMap key order is unspecified, so the order of names, and with it which store
		// findPrivateKey tries first, can vary.
		Set<String> keys = providers.keySet();
		return keys.toArray(new String[keys.size()]);
	}

	/**
	 * get certificates by provider name
	 * @param providerName
	 * @return the provider's certificates
	 */
	public java.security.cert.Certificate[] getCertChain(String providerName) throws CertApiException {
		CertSigner provider = getProvider(providerName);
		return provider.getCertificates();
	}

	public String sign(String providerName, String data, String certSerial,
			int signType, String alg, String security)
			throws CertApiException {
		CertSigner provider = getProvider(providerName);
		return provider.signData(data, certSerial, signType, alg, security);
	}

	public String getCertUniqueId(String providerName, java.security.cert.Certificate cert) throws CertApiException {
		return getProvider(providerName).signCertificate(cert);
	}
	
	/**
	 * 校验证书有效性.
	 * @param cert
	 * @param blackListOCSP
	 * @return
	 * @throws CertApiException
	 */
	public boolean checkCert(java.security.cert.Certificate cert, boolean blackListOCSP) throws CertApiException {
		// The certificate goes to the first store that holds a private key for its public key.
		// With none, ERR_NOTFIND_PROVIDER is thrown before importCertificate runs.
		CertSigner provider = findProviderByKey(cert.getPublicKey());
		return provider.importCertificate(cert, blackListOCSP);
	}

	/**
	 * @param providerName
	 * @param cert
	 * @return
	 */
	public PrivateKey getPrivateKey(String providerName, java.security.cert.Certificate cert)
			throws CertApiException {
		CertSigner provider = getProvider(providerName);
		PrivateKey result = provider.findPrivateKey(cert);
		if (result == null) {
			throw new CertApiException(TCAErrCode.ERR_NOFOUND_PRIKEY);
		}
		return result;
	}

	/**
	 * 在所有证书库中找私钥，如果找到，返回之
	 * @param cert
	 * @return PrivateKey
	 * @throws CertApiException 没有找到私钥
	 */
	public PrivateKey findPrivateKey(java.security.cert.Certificate cert) throws CertApiException {
		String[] allProviderNames = getProviderNames();
		PrivateKey result;
		// The first non-null key wins; a key found in no store ends in ERR_NOFOUND_PRIKEY.
		for (String providerName : allProviderNames) {
			result = getProvider(providerName).findPrivateKey(cert);
			if (result != null)
				return result;
		}
		
		throw new CertApiException(TCAErrCode.ERR_NOFOUND_PRIKEY);
	}
	
	public PrivateKey importCertAndKey(java.security.cert.Certificate signCert,
			java.security.cert.Certificate encCert, String keyExchangeAlg, byte[] signKey,
			byte[] encKey, String type, byte[] pswd) throws CertApiException {
		// The store is chosen by the signing certificate's public key, so that key must already
		// exist in some store. After the import, all stores are searched for encCert's private
		// key, and ERR_NOFOUND_PRIKEY is thrown if none has it.
		CertSigner provider = findProviderByKey(signCert.getPublicKey());
		provider.importKeyPair(signCert, encCert, keyExchangeAlg, signKey, encKey, type,
				pswd);
		return findPrivateKey(encCert);
	}

	private CertSigner getProvider(String providerName)
			throws CertApiException {
		CertSigner provider = providers.get(providerName);
		if (provider == null) {
			throw new CertApiException(TCAErrCode.ERR_NOTFIND_PROVIDER);
		}
		return provider;
	}
	
	private CertSigner findProviderByKey(PublicKey publicKey) throws CertApiException {
		CertSigner provider;
		PrivateKey currentKey;
		for (String key : providers.keySet()) {
			provider = providers.get(key);
			currentKey = provider.findPrivateKeyByPublicKey(publicKey);
			if (currentKey != null)
				return provider;
		}
		
		throw new CertApiException(TCAErrCode.ERR_NOTFIND_PROVIDER);
	}
}
