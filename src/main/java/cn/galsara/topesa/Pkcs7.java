/*
 * Wraps one PKCS#7 message, given as Base64 text or raw bytes. For signed data it offers signature
 * verification; for enveloped data it offers recipient lookup and decryption. init decides which
 * form the input is, fills either cmsSignedData or cmsEnvelopedData, and records the choice in
 * pkcs7Type. contentMessage, both verify methods and getCerts accept only the signed form;
 * verification runs through doVerify and verifySignerInfo. getEncCert and decryptMessage use the
 * enveloped form and match the first recipient against certificates from CertStore.
 */
package cn.galsara.topesa;

import android.support.annotation.Keep;
import android.util.Base64;

import cn.a.a.a.ar;
import cn.a.a.a.bb;
import cn.a.a.a.bf;
import cn.a.a.a.m_2;
import cn.a.a.a.r;
import cn.a.a.c.x;
import cn.b.a.a.a.b.t;
import cn.b.a.a.a.b.z;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

/**  
 * Title: Pkcs7.java <br/>
 * Description: 支持多验证、多解密导出 
 */ 
@Keep
public final class Pkcs7 {
	private m_2 pkcs7Type;
	private cn.b.a.a.a.b.l cmsSignedData;
	private cn.b.a.a.a.b.d cmsEnvelopedData;
	private static final String BEGIN_MARKER = "-----BEGIN PKCS7-----";
	private static final String END_MARKER = "-----END PKCS7-----";
	private static LicenseVerifier licMgr = LicenseVerifier.getInstance();
	private static ProviderRegistry keyMgr = ProviderRegistry.getInstance();
	
	/**
	 * Markers are removed only when the begin marker is present. The remaining Base64 text is
	 * decoded, line breaks ignored, and parsed like the byte form.
	 */
	public Pkcs7(String signedPem) throws CertApiException {
		if (signedPem.contains(BEGIN_MARKER)) {
			signedPem = signedPem.replaceAll(BEGIN_MARKER, "").replaceAll(END_MARKER, "");
		}
		
		// Invalid Base64 makes Base64.decode throw IllegalArgumentException rather than
		// CertApiException.
		byte[] signedBytes = Base64.decode(signedPem, Base64.DEFAULT);
		init(signedBytes);
	}
	
	public Pkcs7(byte[] signedPkcs7) throws CertApiException {
		init(signedPkcs7);
	}
	
	// Load buffer to system object.
	private void init(byte[] signedBytes) throws CertApiException {
		// Element 0 of the structure from r.a is compared with five pairs of constants. The first
		// pair leads to signed data and the fourth to enveloped data; the other pairs and any
		// unmatched value end in ERR_CONTENTTYPE. A constructed object thus holds exactly one
		// parsed form, and pkcs7Type tells which. The enveloped branch leaves cmsSignedData null,
		// so signed-data methods reject it with ERR_BAD_PKCS7TYPE.
		r asn1 = r.a((Object) signedBytes);
		m_2 contentInfo = (m_2) asn1.a(0);
		m_2 copyOfcontentInfo = contentInfo;

		if (copyOfcontentInfo.equals(cn.b.a.a.a.a.a.a.b) ||
			copyOfcontentInfo.equals(cn.b.a.a.a.a.a.a.l)) {
			this.pkcs7Type = cn.a.a.a.i.e.N;
			try {
				cmsSignedData = new cn.b.a.a.a.b.l(signedBytes);
			} catch (cn.a.a.c.e e) {
				throw new CertApiException(TCAErrCode.ERR_CMS_BADSIGN, e);
			}
		} else if (copyOfcontentInfo.equals(cn.b.a.a.a.a.a.a.d) ||
				copyOfcontentInfo.equals(cn.b.a.a.a.a.a.a.n)) {
			throw new CertApiException(TCAErrCode.ERR_CONTENTTYPE);
		} else if (copyOfcontentInfo.equals(cn.b.a.a.a.a.a.a.e_3) ||
				copyOfcontentInfo.equals(cn.b.a.a.a.a.a.a.o)) {
			throw new CertApiException(TCAErrCode.ERR_CONTENTTYPE);
		} else if (copyOfcontentInfo.equals(cn.b.a.a.a.a.a.a.c) || 
				copyOfcontentInfo.equals(cn.b.a.a.a.a.a.a.m)) {
			this.pkcs7Type = cn.a.a.a.i.e.R;
			try {
				cmsEnvelopedData = new cn.b.a.a.a.b.d(signedBytes);
			} catch (cn.a.a.c.e e) {
				throw new CertApiException(TCAErrCode.ERR_GENERATE_ENVELOPDATA, e);
			}
		} else if (copyOfcontentInfo.equals(cn.b.a.a.a.a.a.a.f) || 
				copyOfcontentInfo.equals(cn.b.a.a.a.a.a.a.p)) {
			throw new CertApiException(TCAErrCode.ERR_CONTENTTYPE);
		} else {
			throw new CertApiException(TCAErrCode.ERR_CONTENTTYPE);
		}
	}

	// Returns the signed content of the PKCS#7 object, or null if it has none
	public byte[] contentMessage() throws CertApiException {
		if (!pkcs7Type.equals(cn.a.a.a.i.e.N)) {
			throw new CertApiException(TCAErrCode.ERR_BAD_PKCS7TYPE);
		}
		// With no embedded content this returns null, and verify() then fails in doVerify with
		// ERR_PKCS7_VERIFY_NOPLAIN. Such input needs verify(byte[]) instead.
		if (cmsSignedData.c() == null) {
			return null;
		}
		return (byte[]) cmsSignedData.c().a();
	}

	/**
	 * Checks the signature over the embedded content using the embedded certificates. It returns
	 * the first signer certificate that verifies, or null if none does.
	 */
	public Certificate verify() throws CertApiException {
		if (!pkcs7Type.equals(cn.a.a.a.i.e.N)) {
			throw new CertApiException(TCAErrCode.ERR_BAD_PKCS7TYPE);
		}
		
		byte[] message = contentMessage();
		ArrayList cmrCerts = doGetCerts();
		return doVerify(message, cmrCerts);
	}
	
	/**
	 * Same search as verify(), but over caller-supplied content; null content fails with
	 * ERR_PKCS7_VERIFY_NOPLAIN.
	 */
	public Certificate verify(byte[] content) throws CertApiException {
		if (!pkcs7Type.equals(cn.a.a.a.i.e.N)) {
			throw new CertApiException(TCAErrCode.ERR_BAD_PKCS7TYPE);
		}
		
		ArrayList cmrCerts = doGetCerts();
		return doVerify(content, cmrCerts);
	}

	/**
	 * Expects an object built from enveloped input. Only the first recipient is examined. Its
	 * serial number bytes pass through cn.a.a.i.a.d.a and are upper-cased, then looked up among
	 * all stored certificates. The first match is returned; no match throws
	 * ERR_PKCS7_DECRYPT_NOCERT.
	 */
	public Certificate getEncCert() throws CertApiException {
		ArrayList signerList = (ArrayList) cmsEnvelopedData.a().a();
		t recipenerInfo;
		if (signerList.size() == 0) {
			throw new CertApiException(TCAErrCode.ERR_PKCS7_NORECIPIENT);
		}
		CertSet allCerts = CertStore.listAllCerts();
		if (allCerts.size() == 0) {
			throw new CertApiException(TCAErrCode.ERR_PKCS7_DECRYPT_NOCERT);
		}
		for (Iterator iter = signerList.iterator(); iter.hasNext();) {
			recipenerInfo = (t) iter.next();
			String sigSerialNumber = (new String(cn.a.a.i.a.d.a(recipenerInfo
					.b().getSerialNumber().toByteArray()))).toUpperCase();
			
			// Look up the local certificate with the recipient's serial number.
			CertSet encParams = allCerts.bySerialnumber(sigSerialNumber);
			if (encParams.size() == 0) {
				throw new CertApiException(TCAErrCode.ERR_PKCS7_DECRYPT_NOCERT);
			}
			return encParams.get(0);
		}
		
		throw new CertApiException(TCAErrCode.ERR_PKCS7_DECRYPT_NOCERT);
	}
	
	/**
	 * Expects an enveloped object. The certificate's serial number (compared case-insensitively)
	 * and its issuer string must equal those of the first recipient, or ERR_NOFOUND_PRIKEY is
	 * thrown. The loop stops after that recipient either way.
	 */
	public byte[] decryptMessage(Certificate cert) throws CertApiException {
		byte[] resultContent;
		resultContent = null;
		
		ArrayList recipients = (ArrayList) cmsEnvelopedData.a().a();
		if (recipients.size() == 0) {
			throw new CertApiException(TCAErrCode.ERR_PKCS7_NORECIPIENT);
		}

		if (CertStore.listAllCerts().size() == 0) {
			throw new CertApiException(TCAErrCode.ERR_PKCS7_DECRYPT_NOCERT);
		}
		
		for (Iterator iter = recipients.iterator(); iter.hasNext(); ) {
			t recipient = (t) iter.next();
			
			String e1 = new String(cn.a.a.i.a.d.a(recipient.b().getSerialNumber()
					.toByteArray())).toUpperCase();
			String e3 = recipient.b().getIssuer().toString();
			if (!(e1.equalsIgnoreCase(cert.serialNumber()))
					|| !(e3.equals(cert.issuer()))) {
				throw new CertApiException(TCAErrCode.ERR_NOFOUND_PRIKEY);
			}

			// The issuer trust check runs before the certificate is used for decryption, so an
			// unlicensed certificate fails with ERR_CERT_UNLIC and decryptRaw is never reached.
			X509Certificate criterionCert = CertificateHelper.pemToCertificate(cert
					.toBase64());
			if (!licMgr.isTrustedIssuer(criterionCert))
				throw new CertApiException(TCAErrCode.ERR_CERT_UNLIC);

			byte[] encrypted = recipient.a();
			// decryptRaw turns the recipient's encrypted bytes into fKey. fKey, the algorithm from
			// encryptedContent.b().e() and the IV then build the content cipher.
			byte[] fKey = cert.decryptRaw(encrypted);
			
			cn.b.a.a.a.b.k encryptedContent = recipient.c();
			ar algParams = encryptedContent.b().g();
			byte[] iVector = null;
			// When the parameters are a bb, the IV stays null. Any other parameter object is cast
			// to bf, and its f() bytes become the IV.
			if (!(algParams instanceof bb))
				iVector = ((bf) algParams).f();
			
			cn.b.c.d.a cipher = cn.b.d.a.a(encryptedContent
					.b().e(), fKey, iVector).a();
			try {
				resultContent = cipher.a(recipient.d());
			} catch (IllegalBlockSizeException e) {
				throw new CertApiException(TCAErrCode.ERR_ILLEGAL_BLOCK, e);
			} catch (BadPaddingException e) {
				throw new CertApiException(TCAErrCode.ERR_BAD_PADDING, e);
			} catch (IOException e) {
				throw new CertApiException(TCAErrCode.ERR_STREAM, e);
			} catch (cn.a.a.c.e e) {
				throw new CertApiException(TCAErrCode.ERR_DEC_PKCS7, e);
			}
			
			break;
		}

		return resultContent;
	}

	/**
	 * Builds a Certificate from each embedded structure's d() encoding. An empty list gives an
	 * empty CertSet, and a single IOException aborts everything with ERR_CONV_CERT.
	 */
	public CertSet getCerts() throws CertApiException {
		if (!pkcs7Type.equals(cn.a.a.a.i.e.N)) {
			throw new CertApiException(TCAErrCode.ERR_BAD_PKCS7TYPE);
		}
		ArrayList certList = doGetCerts();
		Certificate[] certs = new Certificate[certList.size()];
		for (int i = 0; i < certList.size();) {
			cn.a.a.b.c cmrTmp = (cn.a.a.b.c) certList
					.get(i);
			try {
				certs[i++] = new Certificate(cmrTmp.d());
			} catch (IOException e) {
				throw new CertApiException(TCAErrCode.ERR_CONV_CERT, e);
			}
		}

		return new CertSet(certs);
	}
	
	/**
	 * Tries signers in order, and for each one only the certificates that signerId.a accepts. The
	 * first pair that verifySignerInfo confirms returns that certificate, re-encoded. A false
	 * result moves on to the next candidate, but an exception, such as a digest mismatch, ends the
	 * whole search. If nothing verifies, null is returned.
	 */
	private Certificate doVerify(byte[] message, ArrayList certList) throws CertApiException {
		z signer;
		if (message == null)
			throw new CertApiException(TCAErrCode.ERR_PKCS7_VERIFY_NOPLAIN);

		if (certList == null || certList.size() == 0) {
			throw new CertApiException(TCAErrCode.ERR_PKCS7_VERIFY_NOCERT);
		}

		ArrayList signerList = (ArrayList) cmsSignedData.a().a();
		if (signerList.size() == 0)
			throw new CertApiException(TCAErrCode.ERR_PKCS7_NOSIGNER);

		for (int k = 0; k < signerList.size(); k++) {
			signer = (z) signerList.get(k);
			x signerId = signer.a();
			for (int i = 0; i < certList.size(); i++) {
				cn.a.a.b.c certStruct = (cn.a.a.b.c) certList.get(i);
				if (!signerId.a(certStruct))
					continue;

				try {
					X509Certificate tmpCert = CertificateHelper.toCertificate(certStruct
							.d());
					boolean result = verifySignerInfo(message, signer,
							tmpCert.getPublicKey());
					if (result)
						return new Certificate(tmpCert.getEncoded());
				} catch (CertificateEncodingException e) {
					throw new CertApiException(TCAErrCode.ERR_ENCODECERT, e);
				} catch (IOException e) {
					throw new CertApiException(TCAErrCode.ERR_STREAM, e);
				}
			}
		}
		return null;
	}

	/**
	 * Any public key whose algorithm is not "SM2" is treated as RSA. Only three digest identifiers
	 * from signInfo.c() are accepted; any other gives ERR_INVALID_ALGPARAMET.
	 */
	private boolean verifySignerInfo(byte[] orgMessage, z signInfo, PublicKey pubKey) throws CertApiException {
		byte[] message = orgMessage;
		String keyAlg;
		String mdAlg;
		if (pubKey.getAlgorithm().equalsIgnoreCase("SM2"))
			keyAlg = "SM2";
		else
			keyAlg = "RSA";
		if (signInfo.c().equals(cn.b.c.f.a.O.toString()))
			mdAlg = "SM3";
		else if (signInfo.c().equals(cn.b.c.f.a.f.toString()))
			mdAlg = "SHA1";
		else if (signInfo.c().equals(cn.b.c.f.a.g.toString()))
			mdAlg = "SHA256";
		else
			throw new CertApiException(TCAErrCode.ERR_INVALID_ALGPARAMET);
		String signAlgorithm = mdAlg + "With" + keyAlg;

		// Verify message-digest attribute, if exists.
		if (signInfo.d() != null) {
			// When attributes exist, there must be exactly three, and each of the three looked up
			// below must be present. The stored digest must equal the digest of message. message
			// is then replaced by signInfo.f(), so the signature is checked over those bytes
			// rather than over the raw content.
			cn.a.a.a.a.b attrList = signInfo.d();
			if (attrList.a() != (int) 3)
				throw new CertApiException(TCAErrCode.ERR_PKCS7_ATTR_ERR);
			else if (attrList.a(cn.a.a.a.a.c.a) == null)
				throw new CertApiException(
						TCAErrCode.ERR_PKCS7_NOFOUND_CT);
			else if (attrList.a(cn.a.a.a.a.c.c) == null)
				throw new CertApiException(
						TCAErrCode.ERR_PKCS7_NOFOUND_ST);
			else if (attrList.a(cn.a.a.a.a.c.b) == null)
				throw new CertApiException(
						TCAErrCode.ERR_PKCS7_NOFOUND_MD);

			// The expected digest is the f() bytes of value 0 of the attribute keyed by
			// cn.a.a.a.a.c.b, cast to bf.
			byte[] rightDigest = ((bf) signInfo.d()
					.a(cn.a.a.a.a.c.b)
					.f().a((int) 0)).f();
			attrList.a(cn.a.a.a.a.c.b)
					.f().a((int) 0).c().d();

			if (mdAlg.equalsIgnoreCase("SM3"))
				message = CertificateHelper.sm3Digest(message);
			else if (mdAlg.equalsIgnoreCase("SHA1"))
				message = CertificateHelper.sha1Digest(message);
			else if (mdAlg.equalsIgnoreCase("SHA256"))
				message = CertificateHelper.sha256Digest(message);
			else
				throw new CertApiException(TCAErrCode.ERR_INVALID_ALGPARAMET);

			// A mismatch throws ERR_PKCS7_MD_VERIFY instead of returning false, so doVerify stops
			// rather than trying another certificate.
			if (!Arrays.equals(rightDigest, message))
				throw new CertApiException(TCAErrCode.ERR_PKCS7_MD_VERIFY);

			try {
				message = signInfo.f();
			} catch (IOException e) {
				throw new CertApiException(TCAErrCode.ERR_STREAM, e);
			}
		}

		try {
			boolean result;
			// SM2 keys use the object from newDigestOutput; other keys use the one from
			// getDigestAlgorithm(mdAlg). Each is given the public key and then returns its boolean
			// for signInfo.e() against message.
			if (keyAlg.equals("SM2")) {
				cn.b.c.d.o digestAlg = CertificateHelper.newDigestOutput();
				digestAlg.a(pubKey);
				result = digestAlg.a(
						signInfo.e(), message);
			} else {
				cn.a.a.e.b.l digestAlg = CertificateHelper
						.getDigestAlgorithm(mdAlg);
				digestAlg.a(pubKey);
				result = digestAlg.a(
						signInfo.e(), message);
			}
			return result;
		} catch (SignatureException e) {
			throw new CertApiException(TCAErrCode.ERR_PKCS7_VERIFY_FAILD, e);
		} catch (InvalidKeyException e) {
			throw new CertApiException(TCAErrCode.ERR_INVALID_KEY, e);
		}
	}

	/**
	 * Called only after the pkcs7Type check, when cmsSignedData is set.
	 */
	private ArrayList doGetCerts() {
		return (ArrayList) cmsSignedData.b().a(null);
	}
}
