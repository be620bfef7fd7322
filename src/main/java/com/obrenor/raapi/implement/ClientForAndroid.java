/*
 * Android implementation of the certificate and key client. Nearly every public operation hands
 * its arguments to a private native method of the same name with a C prefix, backed by a shared
 * library loaded when the class initializes. One instance is kept in a static field: the first
 * getInstance call creates it, and destory clears it so the next call builds a new one. The stored
 * application context is used only to look up the app label sent with the license. Some wrappers
 * add fixed arguments (an empty path, the tag "RSA", a PIN type), and two work in Java: one joins
 * recipient IDs with "&", and the envelope pair wraps a Des3Util symmetric key with the native
 * encrypt call.
 */
package com.obrenor.raapi.implement;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.security.Key;

public class ClientForAndroid extends ClientForiKey {

	/**
	 * Shared singleton. It stays null until the first getInstance call, and is null again after
	 * destory.
	 */
	private static ClientForAndroid instance = null;
	
	/**
	 * Creates the instance on first use from the given context. Once an instance exists, later
	 * calls return it and ignore their context argument.
	 */
	public static ClientForAndroid getInstance(Context activity){
		if(instance ==null){
			instance = new ClientForAndroid(activity);
		}else{
			return instance;
		}
		return instance;
	}
	
	/**
	 * Set once in the constructor. It feeds getAppName when setLicense runs.
	 */
	private Context activity = null;
	static{
		try{
			// Every private native method below resolves against this library. Running the load in
			// a static block means it happens once per class load, before any instance can call
			// into native code.
			System.loadLibrary("O_All");
        }catch(Exception e){
        	System.out.println(e.getMessage());
        }
	}
	
	private ClientForAndroid(Context activity){
		// Keeps the application context rather than the passed one, so the long-lived singleton
		// does not hold on to a short-lived component such as an Activity.
		this.activity = activity.getApplicationContext(); 
	}

	private native int CsetLicense(String app_name,String str_lic);
	@Override
	public int setLicense(String strLicense) {
		// The license string goes to native code together with this application's display label
		// from getAppName.
		return CsetLicense(ClientForAndroid.getAppName(activity),strLicense);
	}

	private native int CsetSystemDBDir(String str_appPath);
	@Override
	public int setSystemDBDir(String str_appPath) {
		return CsetSystemDBDir(str_appPath);
	}

	private native String CgetSystemDBDir();
	@Override
	public String getSystemDBDir() {
		return CgetSystemDBDir();
	}

	private native String CgetLastErrInfo();
	@Override
	public String getLastErrInfo() {
		return CgetLastErrInfo();
	}
	
	private native String[] CfilterCert(String str_issuer_theme, String str_cert_serial_number,String str_cert_theme, int i_cert_status, int i_cert_update_remain_days);
	@Override
	public String[] filterCert(String str_issuer_theme,
			String str_cert_serial_number, String str_cert_theme,
			int i_cert_status, int i_cert_update_remain_days) {
		return CfilterCert(str_issuer_theme, str_cert_serial_number, str_cert_theme, i_cert_status, i_cert_update_remain_days);
	}
	
	private native int CcertExpireRemind(String str_cert_id);
	@Override
	public int certExpireRemind(String str_cert_id) {
		return CcertExpireRemind(str_cert_id);
	}

	private native String CgetCertNickName(String str_cert_id);
	@Override
	public String getCertNickName(String str_cert_id) {
		return CgetCertNickName(str_cert_id);
	}

	private native String CgetCertSubject(String str_cert_id);
	@Override
	public String getCertSubject(String str_cert_id) {
		return CgetCertSubject(str_cert_id);
	}

	private native String CgetCertSerialNumber(String str_cert_id);
	@Override
	public String getCertSerialNumber(String str_cert_id) {
		return CgetCertSerialNumber(str_cert_id);
	}

	private native CertInfo CgetCertAttribute(String str_cert_id);
	@Override
	public CertInfo getCertAttribute(String str_cert_id) {
		return CgetCertAttribute(str_cert_id);
	}

	private native String CgetCertBuf(String str_cert_id);
	@Override
	public String getCertBuf(String str_cert_id) {
		return CgetCertBuf(str_cert_id);
	}
	
	private native String CsignMessage(String str_sign_in, String str_cert_id, String str_sign_alg, int i_sign_form);
	@Override
	public String signMessage(String str_sign_in, String str_cert_id,
			String str_sign_alg, int i_sign_form) {
		return CsignMessage(str_sign_in, str_cert_id, str_sign_alg, i_sign_form);
	}

	private native String CsignMessageBYTEWithLength(byte[] str_sign_in, int i_sign_in_len, String str_cert_id, String str_hash_alg, int i_sign_form);
	@Override
	public String signMessageBYTEWithLength(byte[] str_sign_in,
			int i_sign_in_len, String str_cert_id, String str_hash_alg,
			int i_sign_form) {
		return CsignMessageBYTEWithLength(str_sign_in, i_sign_in_len, str_cert_id, str_hash_alg, i_sign_form);
	}

	private native String CsignMessageBYTE(byte[] str_sign_in, String str_cert_id, String str_hash_alg, int i_sign_form);
	@Override
	public String signMessageBYTE(byte[] str_sign_in, String str_cert_id,
			String str_hash_alg, int i_sign_form) {
		return CsignMessageBYTE(str_sign_in, str_cert_id, str_hash_alg, i_sign_form);
	}

	private native int CverifyMessage(String str_sign_in, String str_sign_out,String str_cert_id, String str_hash_alg, int i_sign_form);
	@Override
	public int verifyMessage(String str_sign_in, String str_sign_out,
			String str_cert_id, String str_hash_alg, int i_sign_form) {
		return CverifyMessage(str_sign_in, str_sign_out, str_cert_id, str_hash_alg, i_sign_form);
	}

	private native String CencryptMessage(String str_msg_in, String str_tag, String str_cert_id);
	@Override
	public String encryptMessage(String str_msg_in, String str_cert_id) {
		// The native call takes a tag argument, and this wrapper always passes "RSA". The envelope
		// methods below call the same native method with an empty tag instead.
		return CencryptMessage(str_msg_in, "RSA", str_cert_id);
	}

	private native String CdecryptMessage(String str_ecc_msg_in, String str_tag, String str_cert_id);
	@Override
	public String decryptMessage(String str_ecc_msg_in, String str_cert_id) {
		return CdecryptMessage(str_ecc_msg_in, "RSA", str_cert_id);
	}

	private native String CencryptMessageWithP7EnvelopedData(String str_msg_in, String str_cert_ids);
	@Override
	public String encryptMessageWithP7EnvelopedData(String str_msg_in,
			String[] str_cert_id) {
		// Builds one "&"-separated string of recipient IDs, for example {"a","b","c"} becomes
		// "a&b&c". The separator is skipped after the last element, so a single ID is passed
		// unchanged and an empty array gives "".
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < str_cert_id.length; i++) {
			sb.append(str_cert_id[i]);
			if (i != str_cert_id.length-1) {
				sb.append("&");
			}
		}
		return CencryptMessageWithP7EnvelopedData(str_msg_in, sb.toString());
	}

	private native String CdecryptMessageWithP7EnvelopedData(String str_ecc_msg_in, String str_cert_id);
	@Override
	public String decryptMessageWithP7EnvelopedData(String str_ecc_msg_in,
			String str_cert_id) {
		return CdecryptMessageWithP7EnvelopedData(str_ecc_msg_in, str_cert_id);
	}

	/**
	 * Produces "<wrapped key>&<symmetric ciphertext>". It returns null if any step fails: an empty
	 * key string, a null Key, an empty result from the native wrapping, or a null result from the
	 * symmetric encryption. Each step runs only when the one before it succeeded.
	 */
	@Override
	public String encryptMessageWithTWEnvelopedData(String str_msg_in,
			String str_cert_id) {
		String result = null;
		String strKey = Des3Util.getStrKey();
		if(!TextUtils.isEmpty(strKey)){
			Key key = Des3Util.getKey(strKey);
			if(key!=null){
				// The key string, not the Key object, is encrypted under the certificate. This
				// lets the receiver rebuild the same key with Des3Util.getKey after decrypting it.
				String enKey = CencryptMessage(strKey, "", str_cert_id);
				if(!TextUtils.isEmpty(enKey)){
					String edData = Des3Util.symmetricEncry(key, str_msg_in);
					if(edData!=null){
						// "&" is the separator that decryptMessageWithTWEnvelopedData splits on,
						// and it accepts exactly two parts.
						result = enKey+"&"+edData;
					}
				}
			}
		}
		return result;
	}

	@Override
	public String decryptMessageWithTWEnvelopedData(String str_msg_in,
			String str_cert_id) {
		String result = null;
		// For example, "K&D" splits into ["K","D"]. An input with no "&" or with several gives a
		// length other than 2, so the result stays null. Trailing empty parts are dropped, so "K&"
		// also gives length 1. A null message throws NullPointerException here.
		String[] strKeys = str_msg_in.split("&");
		if(strKeys!=null&&strKeys.length==2){
			String enkey = strKeys[0];
			String edData = strKeys[1];
			// Reverses the key wrapping done at encryption time, using the same empty tag.
			String deKey = CdecryptMessage(enkey, "", str_cert_id);
			if(!TextUtils.isEmpty(deKey)){
				Key key = Des3Util.getKey(deKey);
				if(key!=null){
					// The result is null if the symmetric decryption itself returns null.
					result = Des3Util.symmetricDecry(key, edData);
				}
			}
		}
		return result;
	}

	private native String CgenCSR(String str_app_id_path, String str_name, String str_email, String str_department, String str_unit, int i_prikey_len, String str_prikey_type);
	@Override
	public String genCSR(String str_name, String str_email,
			String str_department, String str_unit, int i_prikey_len,
			String str_prikey_type) {
		// The app id path argument is the literal empty string here. The other wrappers that have
		// a str_app_id_path parameter pass "" in the same way.
		return CgenCSR("", str_name, str_email, str_department, str_unit, i_prikey_len, str_prikey_type);
	}

	private native String CgenCSRWithCertID(String str_app_id_path, String str_name, String str_email, String str_department, String str_unit, String str_cert_id);
	@Override
	public String genCSRWithCertID(String str_name, String str_email,
			String str_department, String str_unit, String str_cert_id) {
		return CgenCSRWithCertID("", str_name, str_email, str_department, str_unit, str_cert_id);
	}

	private native String CenumKey();
	@Override
	public String enumKey() {
		return CenumKey();
	}

	private native int CenumKeyPair();
	@Override
	public int enumKeyPair() {
		return CenumKeyPair();
	}

	private native int CimportCert(String str_app_id_path, String str_cert);
	@Override
	public int importCert(String str_cert) {
		return CimportCert("", str_cert);
	}

	private native int CimportCertWithNickname(String str_app_id_path, String str_cert, String nickName);
	@Override
	public int importCertWithNickname(String str_cert, String nickName) {
		return CimportCertWithNickname("", str_cert, nickName);
	}

	private native int CverifyPIN(String str_app_id_path, String str_pwd, int user_type);
	@Override
	public int verifyUserPIN(String str_pwd) {
		// User type 1 is fixed here. The admin PIN is handled by a separate native call, CSetPIN,
		// with type 0.
		return CverifyPIN("", str_pwd, 1);
	}

	private native int CchangePIN(String str_app_id_path, String str_pwd_ori, String str_pwd_new);
	@Override
	public int changeUserPIN(String str_pwd_ori, String str_pwd_new) {
		return CchangePIN("", str_pwd_ori, str_pwd_new);
	}

	private native int CSetPIN(String strOldPin, String strNewPin,int iPinType);//0:设置管理员口令
	@Override
	public int setAdminPIN(String str_pwd_ori, String str_pwd_new) {
		return CSetPIN(str_pwd_ori, str_pwd_new, 0);
	}

	private native int CInitPIN(String strPinSO, String strPinUsr);
	@Override
	public int initUserPIN(String str_pin_so, String str_pin_usr) {
		return CInitPIN(str_pin_so, str_pin_usr);
	}

	private native int CdeleteCertBySerialNumber(String str_cert_serial_number);
	@Override
	public int deleteCertBySerialNumber(String str_cert_serial_number) {
		return CdeleteCertBySerialNumber(str_cert_serial_number);
	}

	private native int CdeleteCertByNickname(String str_cert_nickname);
	@Override
	public int deleteCertByNickname(String str_cert_nickname) {
		return CdeleteCertByNickname(str_cert_nickname);
	}
	
	private native int CimportDEPrivateKey(int keypair_id, String digital_envelope_asn1_b64, int seckey_mech,String seckey_iv_b64, String enc_private_key_b64);
	@Override
    public int importDEPrivateKey(int keypair_id, String digital_envelope_asn1_b64, int seckey_mech,String seckey_iv_b64, String enc_private_key_b64)
    {
		return CimportDEPrivateKey(keypair_id,digital_envelope_asn1_b64,seckey_mech,seckey_iv_b64,enc_private_key_b64);
    }
	
	private native int CfileCrypt(String path, int actionType);
	@Override
	public int fileCrypt(String path, int actionType) {
		return CfileCrypt(path, actionType);
	}

	private native String CisRemovableDevice(String str_app_id_path);
	@Override
	public String isRemovableDevice() {
		return CisRemovableDevice("");
	}

	@Override
	public int connect(String username, String password) {
		return 0;
	}
	
	@Override
	public void destory() {
		// Only the static reference is cleared. The native library stays loaded, and the next
		// getInstance constructs a fresh object with whatever context it is given then.
		instance = null;
	}
	
	/**
	 * Looks up the ApplicationInfo of the context's own package (flags 0, no extra metadata) and
	 * returns the label the PackageManager reports for it.
	 */
	public static String getAppName(Context paramContext)
	{  
	    PackageManager packageManager = null;  
	    ApplicationInfo applicationInfo = null;  
	    try {  
	       packageManager = paramContext.getApplicationContext()  
	                .getPackageManager();  
	        applicationInfo = packageManager.getApplicationInfo(  
	        		paramContext.getPackageName(), 0);  
	    } catch (PackageManager.NameNotFoundException e) {  
	        applicationInfo = null;  
	    }  
	    String applicationName = (String) packageManager  
	        .getApplicationLabel(applicationInfo);  
	    return applicationName;  
	} 

}
