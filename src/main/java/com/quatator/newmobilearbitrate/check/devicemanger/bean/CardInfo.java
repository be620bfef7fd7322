/*
 * Holds the personal fields of an identity document, filled either from a PersonInfo or from the
 * raw bytes a Shell returned. The Shell path first gets the document type flag, extracts and
 * decodes the portrait, then hands off to one of three field parsers by type. Both filling paths
 * write the portrait as an image file at idCardPhotoPath instead of keeping a Bitmap. Card dates
 * are converted to compact yyyyMMdd text, and an open-ended validity marker is kept as it is.
 */
package com.quatator.newmobilearbitrate.check.devicemanger.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.almevik.androidsupport.utils.ContextUtils;
import cn.almevik.androidsupport.utils.bitmap.BitmapUtils;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.javasupport.utils.TimeUtils;

import com.mellemex.cloud.common.entity.PersonInfo;
import com.identity.Shell;
import com.quatator.newmobilearbitrate.cache.AppCacheManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class CardInfo {
    /**
     * 居民身份证
     */
    public static final int GENERATION_ID_CARD_TYPE = 0;
    /**
     * 外国人居留证
     */
    public static final int FOREIGN_RESIDENTIAL_PASS = 1;
    /**
     * 港澳台居住证
     */
    public static final int HONG_KONG_MACAO_AND_TAIWAN_TYPE = 2;

    private String name;   //姓名
    private String gender; // 性别
    private String national; // 民族
    private String birthday; // 生日
    private String address;  // 住址
    private String indentityCard; // 身份证号
    private String isssued;  // 签发机关
    private String startDate; // 有效期始
    private String endDate;  // 有效期止
    /**
     * Holds one of the three type constants above when built from a Shell; the PersonInfo
     * constructor leaves it at 0, which equals GENERATION_ID_CARD_TYPE.
     */
    private int idCardType;
    // 人员照片存储路径
    private String idCardPhotoPath = AppCacheManager.get().getCacheIdCardCPUSaveFile();

    /**
     * Empty instance: text fields stay null until setters fill them, but the photo path is still
     * taken from the cache manager.
     */
    public CardInfo() {

    }

    /**
     * Copies and trims each PersonInfo field, then decodes the photo bytes and writes the image to
     * idCardPhotoPath. The photo array must not be null, because its length is read directly.
     */
    public CardInfo(PersonInfo personInfo) {
        this.name = StringUtils.trim(personInfo.getName());
        this.gender = StringUtils.trim(personInfo.getSex());
        this.national = StringUtils.trim(personInfo.getNation());
        this.birthday = StringUtils.trim(personInfo.getBirthday());
        this.address = StringUtils.trim(personInfo.getAddress());
        this.indentityCard = StringUtils.trim(personInfo.getIdNumber());
        this.isssued = StringUtils.trim(personInfo.getIssueAuthority());
        this.startDate = StringUtils.trim(personInfo.getTermBegin());
        this.endDate = StringUtils.trim(personInfo.getTermEnd());
        byte[] photo = personInfo.getPhoto();
        Bitmap bm = BitmapFactory.decodeByteArray(photo, 0, photo.length);
        BitmapUtils.writeToFile(idCardPhotoPath, bm);
    }

    public CardInfo(Shell shell, byte[] infoByte) throws IOException {
        this.idCardType = shell.GetCardTypeFlag(infoByte);
        // Both buffers have fixed sizes; the whole photo buffer is passed to the decoder no matter
        // how much of it GetPicByBuff filled.
        byte[] bmpBuff = new byte[38862];
        byte[] wltBuff = new byte[1024];
        // The portrait is written only when GetWltData succeeds and GetPicByBuff returns 1;
        // otherwise no file is written, but the text fields are still parsed.
        boolean bRet = shell.GetWltData(wltBuff);
        if (bRet) {
            int result = shell.GetPicByBuff(ContextUtils.getSharedContext().getPackageName(), wltBuff, bmpBuff);
            if (result == 1) {
                Bitmap bm = BitmapFactory.decodeByteArray(bmpBuff, 0, bmpBuff.length);
                BitmapUtils.writeToFile(idCardPhotoPath, bm);
            }
        }
        // A type flag other than 0, 1 or 2 leaves every text field null.
        if (idCardType == GENERATION_ID_CARD_TYPE) {
            initCardInfo(shell, infoByte);
        } else if (idCardType == FOREIGN_RESIDENTIAL_PASS) {
            initFCardInfo(shell, infoByte);
        } else if (idCardType == HONG_KONG_MACAO_AND_TAIWAN_TYPE) {
            initGCardInfo(shell, infoByte);
        }

    }


    /**
     * Resident card layout. Example: a start date read as 2020年01月02日 is trimmed and converted to
     * 20200102; an end date equal to 长期 is stored unchanged instead of being converted.
     */
    private void initCardInfo(Shell shell, byte[] infoByte) throws UnsupportedEncodingException {
        this.name = StringUtils.trim(shell.GetName(infoByte));
        this.gender = StringUtils.trim(shell.GetGender(infoByte));
        this.national = StringUtils.trim(shell.GetNational(infoByte));
        this.birthday = StringUtils.trim(shell.GetBirthday(infoByte));
        this.address = StringUtils.trim(shell.GetAddress(infoByte));
        this.indentityCard = StringUtils.trim(shell.GetIndentityCard(infoByte));
        this.isssued = StringUtils.trim(shell.GetIssued(infoByte));
        this.startDate = TimeUtils.transition(StringUtils.trim(shell.GetStartDate(infoByte)),"yyyy年MM月dd日", "yyyyMMdd");
        String endTime = StringUtils.trim(shell.GetEndDate(infoByte));
        this.endDate = StringUtils.equals("长期",endTime)? "长期": TimeUtils.transition(endTime,"yyyy年MM月dd日", "yyyyMMdd");
    }

    /**
     * Layout for type 2; no nationality is read here, so national stays null, while the dates
     * follow the same conversion as the resident card.
     */
    private void initGCardInfo(Shell shell, byte[] infoByte) throws UnsupportedEncodingException {
        this.name = StringUtils.trim(shell.GetGName(infoByte));
        this.gender = StringUtils.trim(shell.GetGGender(infoByte));
        this.birthday = StringUtils.trim(shell.GetGBirthday(infoByte));
        this.address = StringUtils.trim(shell.GetGAddress(infoByte));
        this.indentityCard = StringUtils.trim(shell.GetGIndentityCard(infoByte));
        this.isssued = StringUtils.trim(shell.GetGIssued(infoByte));
        this.startDate = TimeUtils.transition(StringUtils.trim(shell.GetGStartDate(infoByte)),"yyyy年MM月dd日", "yyyyMMdd");
        String endTime = StringUtils.trim(shell.GetGEndDate(infoByte));
        this.endDate = StringUtils.equals("长期",endTime)? "长期": TimeUtils.transition(endTime,"yyyy年MM月dd日", "yyyyMMdd");
    }

    /**
     * Layout for type 1; national holds the country name instead of an ethnicity, and address is
     * not read, so it stays null.
     */
    private void initFCardInfo(Shell shell, byte[] infoByte) throws UnsupportedEncodingException {
        this.name = StringUtils.trim(shell.GetFCName(infoByte));
        this.gender = StringUtils.trim(shell.GetFGender(infoByte));
        this.national = StringUtils.trim(shell.GetFCountryName(infoByte));
        this.birthday = StringUtils.trim(shell.GetFBirthday(infoByte));
        this.indentityCard = StringUtils.trim(shell.GetFIndentityCard(infoByte));
        this.isssued = StringUtils.trim(shell.GetFIssued(infoByte));
        this.startDate = TimeUtils.transition(StringUtils.trim(shell.GetFStartDate(infoByte)),"yyyy年MM月dd日", "yyyyMMdd");
        String endTime = StringUtils.trim(shell.GetFEndDate(infoByte));
        this.endDate = StringUtils.equals("长期",endTime)? "长期": TimeUtils.transition(endTime,"yyyy年MM月dd日", "yyyyMMdd");
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getNational() {
        return national;
    }

    public void setNational(String national) {
        this.national = national;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIndentityCard() {
        return indentityCard;
    }

    public void setIndentityCard(String indentityCard) {
        this.indentityCard = indentityCard;
    }

    public String getIsssued() {
        return isssued;
    }

    public void setIsssued(String isssued) {
        this.isssued = isssued;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Set only by the Shell constructor or the setter below; changing it does not re-parse any
     * fields.
     */
    public int getIdCardType() {
        return idCardType;
    }

    public void setIdCardType(int idCardType) {
        this.idCardType = idCardType;
    }

    /**
     * Points to where the constructors wrote the portrait; changing it later does not move a file
     * that was already written.
     */
    public String getIdCardPhotoPath() {
        return idCardPhotoPath;
    }

    public void setIdCardPhotoPath(String idCardPhotoPath) {
        this.idCardPhotoPath = idCardPhotoPath;
    }

    @Override
    public String toString() {
        // Includes every field except idCardPhotoPath.
        return "CardInfo{" +
                "name='" + name + '\'' +
                ", gender='" + gender + '\'' +
                ", national='" + national + '\'' +
                ", birthday='" + birthday + '\'' +
                ", address='" + address + '\'' +
                ", indentityCard='" + indentityCard + '\'' +
                ", isssued='" + isssued + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", idCardType=" + idCardType +
                '}';
    }
}
