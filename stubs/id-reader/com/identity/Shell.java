// Stand-in for the Bluetooth ID-card reader SDK (com.identity.Shell). The reader is a device: this plain
// stand-in registers with the paired Bluetooth device it is given, initialises, and reads the card that
// lies on the reader. Whoever places a card (a test) puts its data in cardOnReader; a read hands back
// exactly those bytes and the getters read fields from them. Card data here is UTF-8 JSON with "type"
// (0 resident, 1 foreigner, 2 Hong Kong/Macao/Taiwan), "name", "sex", "nation", "birthday", "address",
// "idNumber", "issueAuthority", "termBegin", "termEnd" (yyyyMMdd or 长期) and "photo" (Base64 image).
package com.identity;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Base64;

import com.Common;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

public class Shell {
    /** the data of the card lying on the reader, null when there is none */
    public static volatile byte[] cardOnReader;

    private final BluetoothDevice device;
    private boolean initialised = false;
    private byte[] cardInfo;

    public Shell(Context context, BluetoothDevice device) {
        this.device = device;
    }

    public boolean Register() {
        return device != null;
    }

    public globalEnum Init() {
        initialised = Register();
        return initialised ? globalEnum.INITIAL_SUCCESS : globalEnum.NONE;
    }

    public void EndCommunication() {
        initialised = false;
    }

    public void Destroy() {
        initialised = false;
        cardInfo = null;
    }

    public boolean SearchCard() {
        return initialised && cardOnReader != null;
    }

    public boolean SelectCard() {
        return initialised && cardOnReader != null;
    }

    public globalEnum ReadCard() {
        byte[] card = cardOnReader;
        if (!initialised || card == null) {
            return globalEnum.NONE;
        }
        cardInfo = card.clone();
        return globalEnum.GetDataSuccess;
    }

    public byte[] GetCardInfoBytes() {
        return cardInfo;
    }

    public int GetCardTypeFlag(byte[] infoByte) throws UnsupportedEncodingException {
        return fields(infoByte).optInt("type");
    }

    /** the encoded photo of the last card read */
    public boolean GetWltData(byte[] wltBuff) {
        if (cardInfo == null) {
            return false;
        }
        try {
            String photo = fields(cardInfo).optString("photo");
            byte[] wlt = Base64.decode(photo, Base64.DEFAULT);
            if (wlt.length == 0 || wlt.length > wltBuff.length) {
                return false;
            }
            System.arraycopy(wlt, 0, wltBuff, 0, wlt.length);
            return true;
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return false;
        }
    }

    /** decodes the photo into bmpBuff: 1 on success, -1 when Common.init was not run for the package */
    public int GetPicByBuff(String packageName, byte[] wltBuff, byte[] bmpBuff) {
        if (!Common.isInitialised(packageName)) {
            return -1;
        }
        System.arraycopy(wltBuff, 0, bmpBuff, 0, Math.min(wltBuff.length, bmpBuff.length));
        return 1;
    }

    public String GetName(byte[] infoByte) throws UnsupportedEncodingException {
        return fields(infoByte).optString("name");
    }

    public String GetGender(byte[] infoByte) throws UnsupportedEncodingException {
        return fields(infoByte).optString("sex");
    }

    public String GetNational(byte[] infoByte) throws UnsupportedEncodingException {
        return fields(infoByte).optString("nation");
    }

    public String GetBirthday(byte[] infoByte) throws UnsupportedEncodingException {
        return fields(infoByte).optString("birthday");
    }

    public String GetAddress(byte[] infoByte) throws UnsupportedEncodingException {
        return fields(infoByte).optString("address");
    }

    public String GetIndentityCard(byte[] infoByte) throws UnsupportedEncodingException {
        return fields(infoByte).optString("idNumber");
    }

    public String GetIssued(byte[] infoByte) throws UnsupportedEncodingException {
        return fields(infoByte).optString("issueAuthority");
    }

    public String GetStartDate(byte[] infoByte) throws UnsupportedEncodingException {
        return date(fields(infoByte).optString("termBegin"));
    }

    public String GetEndDate(byte[] infoByte) throws UnsupportedEncodingException {
        return date(fields(infoByte).optString("termEnd"));
    }

    public String GetGName(byte[] infoByte) throws UnsupportedEncodingException {
        return GetName(infoByte);
    }

    public String GetGGender(byte[] infoByte) throws UnsupportedEncodingException {
        return GetGender(infoByte);
    }

    public String GetGBirthday(byte[] infoByte) throws UnsupportedEncodingException {
        return GetBirthday(infoByte);
    }

    public String GetGAddress(byte[] infoByte) throws UnsupportedEncodingException {
        return GetAddress(infoByte);
    }

    public String GetGIndentityCard(byte[] infoByte) throws UnsupportedEncodingException {
        return GetIndentityCard(infoByte);
    }

    public String GetGIssued(byte[] infoByte) throws UnsupportedEncodingException {
        return GetIssued(infoByte);
    }

    public String GetGStartDate(byte[] infoByte) throws UnsupportedEncodingException {
        return GetStartDate(infoByte);
    }

    public String GetGEndDate(byte[] infoByte) throws UnsupportedEncodingException {
        return GetEndDate(infoByte);
    }

    public String GetFCName(byte[] infoByte) throws UnsupportedEncodingException {
        return GetName(infoByte);
    }

    public String GetFGender(byte[] infoByte) throws UnsupportedEncodingException {
        return GetGender(infoByte);
    }

    public String GetFCountryName(byte[] infoByte) throws UnsupportedEncodingException {
        return GetNational(infoByte);
    }

    public String GetFBirthday(byte[] infoByte) throws UnsupportedEncodingException {
        return GetBirthday(infoByte);
    }

    public String GetFIndentityCard(byte[] infoByte) throws UnsupportedEncodingException {
        return GetIndentityCard(infoByte);
    }

    public String GetFIssued(byte[] infoByte) throws UnsupportedEncodingException {
        return GetIssued(infoByte);
    }

    public String GetFStartDate(byte[] infoByte) throws UnsupportedEncodingException {
        return GetStartDate(infoByte);
    }

    public String GetFEndDate(byte[] infoByte) throws UnsupportedEncodingException {
        return GetEndDate(infoByte);
    }

    private static JSONObject fields(byte[] infoByte) throws UnsupportedEncodingException {
        try {
            return new JSONObject(new String(infoByte, "UTF-8"));
        } catch (JSONException e) {
            throw new UnsupportedEncodingException("card data is not readable: " + e.getMessage());
        }
    }

    /** yyyyMMdd as the reader prints it, yyyy年MM月dd日; other values (长期) as they are */
    private static String date(String value) {
        if (value.matches("\\d{8}")) {
            return value.substring(0, 4) + "年" + value.substring(4, 6) + "月" + value.substring(6, 8) + "日";
        }
        return value;
    }
}
