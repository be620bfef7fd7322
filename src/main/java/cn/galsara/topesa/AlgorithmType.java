/*
 * Enumerates the algorithm names this package uses and maps between them, text names and OID
 * strings. fromName turns a case-insensitive name into a constant, folding the two
 * "...WithRSAEncryption" spellings into the matching withRSA constants. getOid gives a dotted OID
 * string for five of the constants.
 */
package cn.galsara.topesa;

enum AlgorithmType {
    UNKNOWN,

    RSA,
    SM1,
    SM2,
    SM3,
    SM4,
    AES128_ECB,
    DES3_EDE_CBC,

    MD5,
    SHA1,
    SHA256,
    SHA384,
    SHA512,

    MD5withRSA,
    SHA1withRSA,
    SHA256withRSA,
    SHA384withRSA,
    SHA512withRSA,
    SM3withSM2,
    ;

    /**
     * Only SM3, SHA1, SHA256, SHA1withRSA and SM3withSM2 have an OID here. Every other constant,
     * UNKNOWN included, yields the empty string rather than null. A null argument throws
     * NullPointerException from the switch.
     */
    public static String getOid(AlgorithmType algType) {
        String oid = "";
        switch (algType) {
            case SM3:
                oid = "1.2.156.10197.1.401";
                break;
            case SHA1:
                oid = "1.3.14.3.2.26";
                break;
            case SHA256:
                oid = "2.16.840.1.101.3.4.2.1";
                break;
            case SHA1withRSA:
                oid = "1.2.840.113549.1.1.5";
                break;
            case SM3withSM2:
                oid = "1.2.156.10197.1.501";
                break;
        }
        return oid;
    }

    /**
     * Checks run in a fixed order and the first match wins. A name matching none of them, or null
     * (equalsIgnoreCase returns false for null), gives UNKNOWN. SHA256withRSA is returned only for
     * "SHA256WithRSAEncryption"; the text "SHA256withRSA" itself gives UNKNOWN.
     */
    public static AlgorithmType fromName(String name) {
        if ("SM2".equalsIgnoreCase(name))
            return SM2;
        if ("RSA".equalsIgnoreCase(name))
            return RSA;
        if ("SM3withSM2".equalsIgnoreCase(name))
            return SM3withSM2;
        if ("SHA1withRSA".equalsIgnoreCase(name))
            return SHA1withRSA;
        if ("SHA1".equalsIgnoreCase(name))
            return SHA1;
        if ("SHA256".equalsIgnoreCase(name))
            return SHA256;
        if ("SM3".equalsIgnoreCase(name))
            return SM3;
        if ("SHA1WithRSAEncryption".equalsIgnoreCase(name))
            return SHA1withRSA;
        if ("SHA256WithRSAEncryption".equalsIgnoreCase(name))
            return SHA256withRSA;
        return UNKNOWN;
    }
}
