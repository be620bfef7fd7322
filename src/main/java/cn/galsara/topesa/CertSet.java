/*
 * Holds an ordered list of Certificate objects and filters it into new CertSet instances by key
 * usage, validity date, issuer, subject or serial number. Each filter walks the list in order and
 * copies the matches into a fresh set, so this set is never changed. When nothing matches, the
 * filter returns an empty set rather than null. Key usage names become a bit mask through the
 * static name table, and filters can be chained, for example forSign().byValidity().
 */
package cn.galsara.topesa;

import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public final class CertSet {
    /**
     * Maps key usage names to bit values. contentCommitment shares 0x40 with nonRepudiation, so
     * either name selects the same bit, and decipherOnly sits at 0x8000, above the eight low bits.
     */
    private static final Map<String, Integer> _keyUsageMap = new HashMap<String, Integer>();
    static {
        _keyUsageMap.put("digitalSignature", 0x80);
        _keyUsageMap.put("nonRepudiation", 0x40);
        _keyUsageMap.put("keyEncipherment", 0x20);
        _keyUsageMap.put("dataEncipherment", 0x10);
        _keyUsageMap.put("keyAgreement", 0x08);
        _keyUsageMap.put("keyCertSign", 0x04);
        _keyUsageMap.put("cRLSign", 0x02);
        _keyUsageMap.put("encipherOnly", 0x01);
        _keyUsageMap.put("decipherOnly", 0x8000);
        _keyUsageMap.put("contentCommitment", 0x40);
    }

    private List<Certificate> certSet = new ArrayList<Certificate>();

    /**
     * Used for empty results, where the list field stays empty.
     */
    private CertSet() {}

    public CertSet(Certificate[] listOfCert) { Collections.addAll(this.certSet, listOfCert); }

    /**
     * Builds each certificate in order. If any string fails, the exception propagates and no set
     * is returned.
     */
    public CertSet(String[] listOfBase64Str) throws CertApiException {
        for (String base64Str : listOfBase64Str) {
            certSet.add(new Certificate(base64Str));
        }
    }

    public int size() { return certSet.size(); }

    public Certificate get(int offset) { return certSet.get(offset); }

    public CertSet forSign() throws CertApiException {
        return byKeyUsage(0x80); // digitalSignature
    }

    public CertSet forEncrypt() throws CertApiException {
        return byKeyUsage(0x20); // keyEncipherment
    }

    /**
     * Keeps a certificate only when every requested bit is in its own mask. Asking for 0xA0 keeps
     * a certificate listing digitalSignature (0x80) and keyEncipherment (0x20) but drops one with
     * only 0x80. A mask of 0 returns an empty set. If any certificate's key usage holds a name
     * missing from the table, the whole call throws.
     */
    public CertSet byKeyUsage(int keyUsage) throws CertApiException {
        CertSet res;

        if (keyUsage == 0) {
            res = new CertSet();
        } else {
            List<Certificate> tmpList = new ArrayList<Certificate>();

            for (int i = 0; i < certSet.size(); ++i) {
                Certificate cert = get(i);
                if ((keyUsageStrArr2int(cert.keyUsage()) & keyUsage) == keyUsage) {
                    tmpList.add(cert);
                }
            }

            if (tmpList.size() == 0) {
                res = new CertSet();
            } else {
                Certificate[] tmpArray = new Certificate[tmpList.size()];
                tmpList.toArray(tmpArray);
                res = new CertSet(tmpArray);
            }
        }

        return res;
    }

    /**
     * An unknown name throws before any filtering. An empty array gives mask 0 and so an empty
     * set.
     */
    public CertSet byKeyUsage(String[] keyUsage) throws CertApiException {
        int tmpVal = keyUsageStrArr2int(keyUsage);
        return byKeyUsage(tmpVal);
    }

    public CertSet byValidity(Date d) {
        CertSet res;
        List<Certificate> tmpList = new ArrayList<Certificate>();

        for (Certificate cert : certSet) {
            Date dt = cert.notAfter();
            // Both comparisons are strict, so a certificate whose notBefore or notAfter equals d
            // is left out.
            if (cert.notBefore().before(d) && dt.after(d)) {
                tmpList.add(cert);
            }
        }

        if (tmpList.size() == 0) {
            res = new CertSet();
        } else {
            Certificate[] tmpArray = new Certificate[tmpList.size()];
            tmpList.toArray(tmpArray);
            res = new CertSet(tmpArray);
        }

        return res;
    }

    /**
     * Uses the current time as the check date.
     */
    public CertSet byValidity() { return byValidity(new Date()); }

    public CertSet byIssuer(String issuer) {
        CertSet res;
        List<Certificate> tmpList = new ArrayList<Certificate>();

        for (int i = 0; i < certSet.size(); ++i) {
            Certificate cert = get(i);
            // String.matches treats the argument as a regular expression that must match the whole
            // issuer, so "CN=Test" does not match "CN=Test,O=X" while "CN=Test.*" does.
            if (cert.issuer().matches(issuer)) {
                tmpList.add(cert);
            }
        }

        if (tmpList.size() == 0) {
            res = new CertSet();
        } else {
            Certificate[] tmpArray = new Certificate[tmpList.size()];
            tmpList.toArray(tmpArray);
            res = new CertSet(tmpArray);
        }

        return res;
    }

    public CertSet bySubject(String subject) {
        CertSet res;
        List<Certificate> tmpList = new ArrayList<Certificate>();

        for (int i = 0; i < certSet.size(); ++i) {
            Certificate cert = get(i);
            // Uses the same whole-string regular expression match as byIssuer.
            if (cert.subject().matches(subject)) {
                tmpList.add(cert);
            }
        }

        if (tmpList.size() == 0) {
            res = new CertSet();
        } else {
            Certificate[] tmpArray = new Certificate[tmpList.size()];
            tmpList.toArray(tmpArray);
            res = new CertSet(tmpArray);
        }

        return res;
    }

    public CertSet bySerialnumber(String serialnumber) {
        CertSet res;
        List<Certificate> tmpList = new ArrayList<Certificate>();

        for (int i = 0; i < certSet.size(); ++i) {
            Certificate cert = get(i);
            // 对于证书序列号，比较时不区分大小写
            if (cert.serialNumber().equalsIgnoreCase(serialnumber)) {
                tmpList.add(cert);
            }
        }

        if (tmpList.size() == 0) {
            res = new CertSet();
        } else {
            Certificate[] tmpArray = new Certificate[tmpList.size()];
            tmpList.toArray(tmpArray);
            res = new CertSet(tmpArray);
        }

        return res;
    }

    /**
     * ORs the bit of each name into the result, so a repeated name adds nothing.
     */
    private int keyUsageStrArr2int(String[] keyUsage) throws CertApiException {
        int res = 0;

        for (String keyUsageStr : keyUsage) {
            if (_keyUsageMap.get(keyUsageStr) == null) {
                throw new CertApiException(TCAErrCode.ERR_NOTFIND_KEYUSAGE);
            }
            res |= _keyUsageMap.get(keyUsageStr);
        }

        return res;
    }
}
