/*
 * Maps one user's profile to an ORMLite table row and to fastjson-serialized objects, with each
 * persisted field bound to one of the column-name constants declared at the top. Most members are
 * plain getters and setters. The derived values come from three methods: getAge computes an age
 * from birthday and caches it in an unpersisted age field, getNickname falls back to a masked
 * phone number or user name, and isMainUser tests PUId for zero. age, smsCode and openAccessToken
 * carry no @DatabaseField, so they live only on the object. Instances are Serializable and
 * Cloneable, and clone gives a field-by-field copy.
 */
package com.fenvatia.fastfitness.db.table;

import com.alibaba.fastjson.annotation.JSONField;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fenvatia.library.util.DateUtil;
import com.fenvatia.library.util.StringUtil;
import com.fenvatia.library.util.UnixTimeHelper;

import java.io.Serializable;

/**
 * 功能：用户信息
 */
@DatabaseTable(tableName = "table_103")
public class UserInfo implements Serializable, Cloneable {

    /**
     * Values for registerType; the column default of 1 for that field equals REGISTER_TYPE_PHONE.
     */
    public static final int REGISTER_TYPE_PHONE = 1;
    public static final int REGISTER_TYPE_EMAIL = 2;
    public static final int REGISTER_TYPE_WEIBO = 4;
    public static final int REGISTER_TYPE_WEIXIN = 5;
    public static final int REGISTER_TYPE_QQ = 6;

    /**
     * Column names for the table, used by the field annotations below. Renaming a Java field
     * leaves its stored column unchanged, while changing a constant's value points the field at a
     * different column.
     */
    public static final String C_ID = "c_01";
    public static final String C_USER_ID = "c_02";
    public static final String C_PHONE_NO = "c_05";
    public static final String C_USER_NAME = "c_04";
    public static final String C_PASSWORD = "c_10";
    public static final String C_STATUS = "c_11";
    public static final String C_REGISTER_TYPE = "c_12";
    public static final String C_REAL_NAME = "c_14";
    public static final String C_AVATAR_URL = "c_15";
    public static final String C_BIRTHDAY = "c_16";
    public static final String C_SEX = "c_17";
    public static final String C_UNIT = "c_18";
    public static final String C_HEIGHT = "c_19";
    public static final String C_BASIS_FAT = "c_24";
    public static final String C_BASIS_WEIGHT = "c_23";
    public static final String C_FRIST_WEIGHT = "c_25";
    public static final String C_IS_SYNC_BLE = "c_26";
    public static final String C_IS_SYNC_CLOUD = "c_27";
    public static final String C_DESCRIPTION = "c_30";
    public static final String C_PUID = "c_28";
    public static final String C_RELEVANCENAME = "c_29";
    public static final String C_INDEXIMAGEURL = "c_31";
    public static final String C_EXITDEVICE = "c_32";
    public static final String C_FAMILY_USE_NUM = "c_33";
    public static final String C_ACCESS_TOKEN = "c_36";
    public static final String C_REFRESH_TOKEN = "c_37";
    public static final String C_RANDOM_KEY = "c_35";
    public static final String C_BIND_INFO = "c_38";
    public static final String C_UPDATE_TIME = "c_39";
    public static final String C_CREATE_TIME = "c_40";
    public static final String C_LAST_WEIGHT = "c_41";// 上一次体重
    public static final String C_LOGIN_TYPE = "c_42";

    /**
     * Primary key: ORMLite treats this column as the row id, so another object with the same
     * userId addresses the same row. fastjson reads and writes this field under the name id.
     */
    @JSONField(name = "id")
    @DatabaseField(id = true, columnName = C_USER_ID, defaultValue = "0")
    private int userId;

    @DatabaseField(columnName = C_USER_NAME, width = 50)
    private String userName;

    @DatabaseField(columnName = C_PHONE_NO, width = 50)
    private String phoneNo;

    @DatabaseField(columnName = C_PASSWORD)
    private String password;

    @DatabaseField(columnName = C_STATUS)
    private short status;

    @DatabaseField(columnName = C_REGISTER_TYPE, defaultValue = "1")
    private short registerType;

    @DatabaseField(columnName = C_REAL_NAME)
    private String realName;

    @DatabaseField(columnName = C_AVATAR_URL)
    private String avatarUrl;

    @DatabaseField(columnName = C_DESCRIPTION)
    private String description;

    @DatabaseField(columnName = C_INDEXIMAGEURL)
    private String indexImgUrl;

    @DatabaseField(columnName = C_FAMILY_USE_NUM)
    private int familyUseNum;

    /**
     * The column may not be null and defaults to 19900000 in the schema, while a freshly
     * constructed object starts at 0. getAge compares this number against a threshold taken from
     * the current date.
     */
    @DatabaseField(columnName = C_BIRTHDAY, defaultValue = "19900000", canBeNull = false)
    private int birthday = 0;

    /**
     * sex and unit start at 1 both in Java and as column defaults, so new objects and inserted
     * rows that omit these columns agree.
     */
    @DatabaseField(columnName = C_SEX, defaultValue = "1", canBeNull = false)
    private short sex = 1;

    @DatabaseField(columnName = C_UNIT, defaultValue = "1", canBeNull = false)
    private short unit = 1;

    @DatabaseField(columnName = C_HEIGHT, defaultValue = "0", canBeNull = false)
    private int height = 0;

    /**
     * firstFat is stored in the C_BASIS_FAT column, while basisWeight and firstWeight each have
     * their own column. The field name and the constant name differ here, so go by the constant
     * when querying.
     */
    @DatabaseField(columnName = C_BASIS_FAT, defaultValue = "0.0")
    private float firstFat = 0;

    @DatabaseField(columnName = C_BASIS_WEIGHT, defaultValue = "0.0")
    @JSONField(name = "basisWeight")
    private float basisWeight = 0;

    @DatabaseField(columnName = C_FRIST_WEIGHT, defaultValue = "0.0")
    private float firstWeight = 0;

    @DatabaseField(columnName = C_IS_SYNC_BLE)
    private boolean isSyncBle = false;

    @DatabaseField(columnName = C_IS_SYNC_CLOUD)
    private boolean isSyncCloud = false;

    @DatabaseField(columnName = C_PUID)
    private int PUId = 0;

    @DatabaseField(columnName = C_RELEVANCENAME)
    private short relevanceName = 0;

    @DatabaseField(columnName = C_EXITDEVICE, canBeNull = false)
    private short exitDevice = 0;

    @JSONField(name = "accessToken")
    @DatabaseField(columnName = C_ACCESS_TOKEN)
    private String accessToken;

    @JSONField(name = "refreshToken")
    @DatabaseField(columnName = C_REFRESH_TOKEN)
    private String refreshToken;

    @DatabaseField(columnName = C_RANDOM_KEY)
    private String randomKey;

    @DatabaseField(columnName = C_BIND_INFO)
    private String bindInfo;//绑定信息

    @DatabaseField(columnName = C_UPDATE_TIME)
    private long updateTime;//数据更新时间


    /**
     * Object.clone copies each field and does not throw here because the class implements
     * Cloneable. All fields are primitives or Strings, so the copy shares no mutable state with
     * the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns 0 unless birthday is greater than DateUtil.getCurrentDateNum() minus 1000000.
     * Otherwise it recomputes the age with UnixTimeHelper.calcAge, stores it in the age field and
     * returns it. The zero branch leaves the stored age untouched, so toString can show an older
     * value than getAge returns.
     */
    public int getAge() {
        if (birthday > DateUtil.getCurrentDateNum() - 1000000) {
            age = UnixTimeHelper.calcAge(birthday);
            return age;
        } else {
            return 0;
        }
    }

    /**
     * Only overwrites the cached field; the next getAge call that passes the threshold replaces
     * it.
     */
    public void setAge(int age) {
        this.age = age;
    }

    /**
     * Not a table column; it holds the last value set by setAge or computed by getAge.
     */
    private int age = 0;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public short getStatus() {
        return status;
    }

    public void setStatus(short status) {
        this.status = status;
    }

    public short getRegisterType() {
        return registerType;
    }

    public void setRegisterType(short registerType) {
        this.registerType = registerType;
    }

    public String getRealName() {
        return realName;
    }

    /**
     * When realName is empty, masks the phone number if it has at least 11 characters: the first
     * three characters, five asterisks, then characters 8 to 10. So abcdefghijk becomes
     * abc*****ijk, and any characters after index 10 are dropped. If the phone number is null or
     * shorter, the same masking is tried on userName, and an empty string is returned when neither
     * qualifies. A non-empty realName is returned as is.
     */
    public String getNickname() {
        if (StringUtil.isEmpty(realName)) {
            return (phoneNo != null && phoneNo.length() > 10) ? (phoneNo.substring(0, 3) + "*****" + phoneNo.substring(8, 11)) :
                    ((userName != null && userName.length() > 10) ? (userName.substring(0, 3) + "*****" + userName.substring(8, 11)) : "");
        } else {
            return realName;
        }
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getBirthday() {
        return birthday;
    }

    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    public short getSex() {
        return sex;
    }

    public void setSex(short sex) {
        this.sex = sex;
    }

    public short getUnit() {
        return unit;
    }

    public void setUnit(short unit) {
        this.unit = unit;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getBasisWeight() {
        return basisWeight;
    }

    public void setBasisWeight(float basisWeight) {
        this.basisWeight = basisWeight;
    }

    public float getFirstFat() {
        return firstFat;
    }

    public void setFirstFat(float firstFat) {
        this.firstFat = firstFat;
    }

    public float getFirstWeight() {
        return firstWeight;
    }

    public void setFirstWeight(float firstWeight) {
        this.firstWeight = firstWeight;
    }

    public boolean isSyncBle() {
        return isSyncBle;
    }

    public void setSyncBle(boolean syncBle) {
        isSyncBle = syncBle;
    }

    public boolean isSyncCloud() {
        return isSyncCloud;
    }

    public void setSyncCloud(boolean syncCloud) {
        isSyncCloud = syncCloud;
    }

    public int getPUId() {
        return PUId;
    }

    public void setPUId(int PUId) {
        this.PUId = PUId;
    }

    public int getFamilyUseNum() {
        return familyUseNum;
    }

    public void setFamilyUseNum(int familyUseNum) {
        this.familyUseNum = familyUseNum;
    }

    /**
     * Increments only the in-memory count; the table keeps the old value until this object is
     * written again.
     */
    public void addFamilyUseNum() {
        this.familyUseNum += 1;
    }

    public short getRelevanceName() {
        return relevanceName;
    }

    public void setRelevanceName(short relevanceName) {
        this.relevanceName = relevanceName;
    }

    /**
     * A PUId of 0, the field's initial value, marks the main user; any other value returns false.
     */
    public boolean isMainUser() {
        return this.PUId == 0;
    }

    public String getIndexImgUrl() {
        return indexImgUrl;
    }

    public void setIndexImgUrl(String indexImgUrl) {
        this.indexImgUrl = indexImgUrl;
    }

    public short getExitDevice() {
        return exitDevice;
    }

    public void setExitDevice(short exitDevice) {
        this.exitDevice = exitDevice;
    }

    /**
     * Not persisted: this value is kept only on this object, alongside the row fields.
     */
    private String smsCode = "";

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getRandomKey() {
        return randomKey;
    }

    public void setRandomKey(String randomKey) {
        this.randomKey = randomKey;
    }

    public String getBindInfo() {
        return bindInfo;
    }

    public void setBindInfo(String bindInfo) {
        this.bindInfo = bindInfo;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Not persisted, like smsCode and age.
     */
    private String openAccessToken;

    public String getOpenAccessToken() {
        return openAccessToken;
    }

    public void setOpenAccessToken(String openAccessToken) {
        this.openAccessToken = openAccessToken;
    }


    @DatabaseField(columnName = C_CREATE_TIME)
    private long createTime;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @DatabaseField(columnName = C_LAST_WEIGHT)
    private float lastWeight;


    public float getLastWeight() {
        return lastWeight;
    }

    public void setLastWeight(float lastWeight) {
        this.lastWeight = lastWeight;
    }


    @DatabaseField(columnName = C_LOGIN_TYPE)
    private int loginType;

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    /**
     * Lists every field, including the three that are not persisted; age is the cached field
     * value, not a fresh getAge result.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "userId=" + userId +
                ", userName='" + userName + '\'' +
                ", phoneNo='" + phoneNo + '\'' +
                ", password='" + password + '\'' +
                ", status=" + status +
                ", registerType=" + registerType +
                ", realName='" + realName + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", description='" + description + '\'' +
                ", indexImgUrl='" + indexImgUrl + '\'' +
                ", familyUseNum=" + familyUseNum +
                ", birthday=" + birthday +
                ", sex=" + sex +
                ", unit=" + unit +
                ", height=" + height +
                ", firstFat=" + firstFat +
                ", basisWeight=" + basisWeight +
                ", firstWeight=" + firstWeight +
                ", isSyncBle=" + isSyncBle +
                ", isSyncCloud=" + isSyncCloud +
                ", PUId=" + PUId +
                ", relevanceName=" + relevanceName +
                ", exitDevice=" + exitDevice +
                ", accessToken='" + accessToken + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", randomKey='" + randomKey + '\'' +
                ", bindInfo='" + bindInfo + '\'' +
                ", updateTime=" + updateTime +
                ", createTime=" + createTime +
                ", lastWeight=" + lastWeight +
                ", loginType=" + loginType +
                ", age=" + age +
                ", smsCode='" + smsCode + '\'' +
                ", openAccessToken='" + openAccessToken + '\'' +
                '}';
    }
}
