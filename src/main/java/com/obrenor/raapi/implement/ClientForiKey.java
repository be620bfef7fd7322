package com.obrenor.raapi.implement;

public abstract class ClientForiKey {
	
	/**
	 * 销毁单例对象
	 */
	public abstract void destory();

	/**
	 * 连接
	 * 
	 * @param username
	 *            用户名
	 * @param password
	 *            密码
	 * @return 操作成功返回0
	 */
	public abstract int connect(String username, String password);

	/**
	 * 设置license
	 * @param strLicense license字符串
	 * @return 操作成功返回0 失败返回非零错误码
	 */
	public abstract int setLicense(String strLicense);
	
	/**
	 * 设置KISP上层应用目录
	 * @param strAppPath
	 * @return 操作成功返回0 失败返回非零错误码
	 */
	public abstract int setSystemDBDir(String strAppPath);

	/**
	 * 获取KISP上层应用目录
	 */
	public abstract String getSystemDBDir();
	
	/**
	 * 获取JNI层所记录的最后一条KISP错误信息
	 */
	public abstract String getLastErrInfo();

	/**
	 * 过滤选中证书集合
	 * @param strIssuerTheme 发行者唯一标识（证书DN信息中的CN）
	 * @param strCertSerialNumber 证书序列号
	 * @param strCertTheme 证书用户的唯一标识
	 * @param iCertStatus 证书状态（0：表示所有状态  1：正常 2：过期 3：冻结 4：失效 5:过期后缓冲失效期（这是在过期之后被接 续，然后到了失效状态的）），为NULL默认为1状态
	 * @param iCertUpdateRemainDays 证书更新剩余天数（小于该天数表明该证书需要进行证书更新，大于该天数该证书不需要进行证书更 新），为NULL为默认更新几天
	 * @return 证书实体的矢量列表，每个证书实体包含以下属性： “certID|”
	 *         证书NickName|证书主题|证书序列号|保留属性1|保留属性2
	 */
	public abstract String[] filterCert(String strIssuerTheme, String strCertSerialNumber, String strCertTheme, int iCertStatus, int iCertUpdateRemainDays);

	/**
	 * 判断证书是否已过期 
	 *@param strCertID 证书ID 
	 */
	public abstract int certExpireRemind(String strCertID);

	/**
	 * 获取证书别名
	 * @param strCertID 证书ID 
	 * @return 返回证书别名
	 */
	public abstract String getCertNickName(String strCertID);
	
	/**
	 * 获取证书主题
	 * @param strCertID 证书ID
	 * @return 返回证书主题
	 */
	public abstract String getCertSubject(String strCertID);

	/**
	 * 获取证书序列号
	 * @param strCertID 证书ID 
	 * @return 返回证书序列号
	 */
	public abstract String getCertSerialNumber(String strCertID);
	
	/**
	 * 获取证书基本属性
	 * 基本信息：证书有效期、证书发行者、公钥长度、保留属性、保留属性、用户唯一标识、是否为系统证书、证书口令剩余重试次数
	 * @param strCertID 证书ID
	 * @return 返回证书属性对象
	 */
	public abstract CertInfo getCertAttribute(String strCertID);
	
	/**
	 * 获取证书二进制流
	 * @param strCertID 证书ID
	 * @return 返回证书二进制Base64串（ASN.1格式）
	 */
	public abstract String getCertBuf(String strCertID);
	
	/**
	 * 消息数字签名
	 * @param strSignIn 待签消息串，待签消息需要经过base64 编码
	 * @param strCertID 签名使用的证书ID
	 * @param strSignAlg 签名算法
	 * @param iSignForm 签名格式，0 为P1 签名，即仅对原文的摘要运算产生签名值，1 为P7 签名，即除了对原文的摘要运算产生签名值，还需要附带签名证书和原文，2为包含原文的P7 签名
	 * @return 返回签名值base64 编码
	 */		
	public abstract String signMessage(String strSignIn, String strCertID, String strSignAlg, int iSignForm);
	
	/**
	 * 消息数字签名
	 * @param strSignIn 待签摘要信息
	 * @param iSignInLen 待签摘要信息长度
	 * @param strCertID 签名使用的证书ID
	 * @param strHashAlg 摘要算法，一般为SHA-1，须大写
	 * @param iSignForm 签名格式，0 为P1 签名，即仅对原文的摘要运算产生签名值，1 为P7 签名，即除了对原文的摘要运算产生签名值，还需要附带签名证书和原文，2为包含原文的P7 签名
	 * @return 返回签名值base64 编码
	 */	
	public abstract String signMessageBYTEWithLength(byte[] strSignIn, int iSignInLen, String strCertID, String strHashAlg, int iSignForm);
	
	/**
	 * 消息数字签名
	 * @param strSignIn 待签摘要信息
	 * @param strCertID 签名使用的证书ID
	 * @param strHashAlg 摘要算法，一般为SHA-1，须大写
	 * @param iSignForm 签名格式，0 为P1 签名，即仅对原文的摘要运算产生签名值，1 为P7 签名，即除了对原文的摘要运算产生签名值，还需要附带签名证书和原文，2为包含原文的P7 签名
	 * @return 返回签名值base64 编码
	 */	
	public abstract String signMessageBYTE(byte[] strSignIn, String strCertID, String strHashAlg, int iSignForm);
	
	/**
	 * 验证p1 或者p7 格式的签名，不支持带原文的p1 或者p7 格式签名，对于这种格式的签名首选剥离其中的data 段之后再调用该验证函数
	 * @param strSignIn 签名信息base64 编码，这里为P1 或者P7 格式签名
	 * @param strSignOut 签名产生的原文的base64 编码
	 * @param strCertID 签名者证书ID
	 * @param strHashAlg 摘要算法，一般为SHA-1、SHA-256、SM3等，须大写
	 * @param iSignForm 签名方式，0 为P1 格式 ，1 为P7 格式
	 * @return 验证成功返回0
	 */	
	public abstract int verifyMessage(String strSignIn, String strSignOut, String strCertID, String strHashAlg, int iSignForm);
	
	/**
	 * 对消息进行非对称加密
	 * @param strMsgIn 待加密消息
	 * @param strCertID 加密使用证书ID
	 * @return 返回加密密文
	 */	
	public abstract String encryptMessage(String strMsgIn, String strCertID);
	
	/**
	 * 解密消息
	 * @param strCertID 解密使用证书ID
	 * @return 返回解密明文
	 */	
	public abstract String decryptMessage(String strMsgIn, String strCertID);
	
	/**
	 * 生成数字信封对消息进行加密
	 * @param strMsgIn 待加密消息
	 * @param strCertIDs 待加密消息数字信封所使用的证书ID
	 * @return 返回加密密文
	 */	
	public abstract String encryptMessageWithP7EnvelopedData(String strMsgIn, String[] strCertIDs);
	
	/**
	 * 解密数字信封
	 * @param strMsgIn 待解密数字信封消息
	 * @param strCertID 待加密消息数字信封所使用的证书
	 * @return 返回解密明文
	 */	
	public abstract String decryptMessageWithP7EnvelopedData(String strMsgIn, String strCertID);
	
	/**
	 * 生成数字信封对消息进行加密
	 * @param strMsgIn 待加密消息
	 * @param strCertID 待加密消息数字信封所使用的证书ID
	 * @return 返回加密密文
	 */	
	public abstract String encryptMessageWithTWEnvelopedData(String strMsgIn, String strCertID);
	
	/**
	 * 解密数字信封
	 * @param strMsgIn 待解密数字信封消息
	 * @param strCertID 待加密消息数字信封所使用的证书
	 * @return 返回解密明文
	 */	
	public abstract String decryptMessageWithTWEnvelopedData(String strMsgIn, String strCertID);
	
	/**
	 * 生成待签名证书信息
	 * @param strName 申请者的用户名
	 * @param strEmail 申请者的电子邮箱
	 * @param strDepartment 申请者所在部门
	 * @param strUnit 申请者所在单位
	 * @param iPrikeyLen 证书密钥长度 值：1024 or 2048
	 * @param strPrikeyType 证书密钥算法类型 值：RSA or ECC or SM2
	 * @return 返回待签发证书信息的base64编码
	 */		
	public abstract String genCSR(String strName, String strEmail, String strDepartment, String strUnit, int iPrikeyLen, String strPrikeyType);

	/**
	 * 生成待签名证书信息
	 * @param strName 申请者的用户名
	 * @param strEmail 申请者的电子邮箱
	 * @param strDepartment 申请者所在部门
	 * @param strUnit 申请者所在单位
	 * @param strCertID 证书编号
	 * @return 返回待签发证书信息的base64编码
	 */		
	public abstract String genCSRWithCertID(String strName, String strEmail, String strDepartment, String strUnit, String strCertID);
	
	/**
	 * 获取密钥列表
	 * @return 返回密钥ID列表,用&分隔
	 */	
	public abstract String enumKey();

	/**
	 * 获取密钥对，并导入证书
	 * @return 返回密钥容器的ID
	 */
	public abstract int enumKeyPair();
	
	/**
	 * 导入证书
	 * @param strCert 证书的base64编码
	 * @return 操作成功返回0 失败返回非零错误码
	 */
	public abstract int importCert(String strCert);
	
	/**
	 * 导入证书带别名
	 * @param strCert 证书的base64编码
	 * @param nickName 证书别名
	 * @return 操作成功返回0, 失败返回非零错误码
	 */
	public abstract int importCertWithNickname(String strCert, String nickName);
	
	/**
	 * 验证证书口令
	 * @param strPwd 口令
	 * @return 操作成功返回0
	 */
	public abstract int verifyUserPIN(String strPwd);

	/**
	 * 修改证书口令
	 * @param strPwdOri 原始口令
	 * @param strPwdNew 新口令
	 * @return 操作成功返回0
	 */
	public abstract int changeUserPIN(String strPwdOri, String strPwdNew);

	/**
	 * 设置管理员口令
	 * @param strPwdOri 原口令
	 * @param strPwdNew 新口令
	 * @return 操作成功返回0
	 */
	public abstract int setAdminPIN(String strPwdOri, String strPwdNew);

	/**
	 * 初始化口令
	 * @param strPinSo 安管员口令
	 * @param strPinUsr 普通用户口令
	 * @return 操作成功返回0
	 */
	public abstract int initUserPIN(String strPinSo, String strPinUsr);

	/**
	 * 根据证书序列号删除证书
	 * @param strCertSerialNumber 证书序列号
	 * @return 操作成功返回0 
	 */
	public abstract int deleteCertBySerialNumber(String strCertSerialNumber);
	
	/**
	 *根据证书别名删除证书
	 * @param strCertNickname 证书别名
	 * @return  操作成功返回0
	 */
	public abstract int deleteCertByNickname(String strCertNickname);
	
	/**
	 * 导入密钥对
	 * @param keypair_id 要导入的密钥容器ID
	 * @param digital_envelope_asn1_b64 密钥证书地址
	 * @param seckey_mech 生成对称密钥的算法，0 为DES，1 为3DES，2 为AES 128，3 为AES192，4 为AES 256，5 为SM1，6 为SM4
	 * @param seckey_iv_b64 密钥IV 密文的base64 编码
	 * @param enc_private_key_b64 密钥数据密文的base64 编码
	 * @return 操作成功返回0 失败返回非零错误码
	 */
	public abstract int importDEPrivateKey(int keypair_id, String digital_envelope_asn1_b64, int seckey_mech, String seckey_iv_b64, String enc_private_key_b64);
	
	/**
	 * 文件加解密
	 * @param path 文件路径
	 * @param actionType 0：加密  1：解密
	 * @return 操作成功返回0 
	 */
	public abstract int fileCrypt(String path, int actionType);
	
	/**
	 * 判断用户设备是否为移动设备（USB、SD卡）
	 */
	public abstract String isRemovableDevice();
}
