/*
 * Gives one static setter and getter pair per user profile field, each forwarding the Context and
 * a fixed key string to Usr.SaveUserInfo or Usr.GetUserInfo, so every value goes in and out as a
 * String. The class keeps no state of its own. A getter returns whatever Usr holds under its key,
 * so what it gives back before its setter was ever called depends entirely on Usr. The setter and
 * getter of a field are paired only by sharing the same key constant.
 */
package com.telbetra.yuntuan.manager;

import android.content.Context;

import com.telbetra.yuntuan.sys.Usr;

public class UsrCacheManager {

    /**
     * Keys under which each field goes through Usr. If one string is changed, values written
     * earlier under the old key are no longer read back by its getter. Two constants with the same
     * string would make their fields overwrite each other.
     */
    private final static String BIRTHDAY   = "birthday";
    private final static String NICKNAME   = "nickname";
    private final static String PICTURE    = "picture";
    private final static String USERID     = "userid";
    private final static String CITY       = "city";
    private final static String CITYID     = "cityid";
    private final static String MOBILECODE = "mobilecode";
    private final static String VILLAGEID  = "villageid";
    private final static String VILLAGENAME = "villagename";
    private final static String STATUS       = "status";
    private final static String MONEY        = "money";
    private final static String GENDER       = "gender";
    private final static String SCORE        = "score";
    private final static String MOBILE       = "mobile";

    /**
     * Village name and village id sit under separate keys with nothing linking them, so a caller
     * that switches village has to call both setVillageName and setVillageid to keep the pair
     * consistent.
     */
    public static void setVillageName(Context context, String villagename) {
        Usr.SaveUserInfo(context, VILLAGENAME, villagename);
    }

    public static String getVillageName(Context context) {
        return Usr.GetUserInfo(context, VILLAGENAME);
    }

    public static void setVillageid(Context context, String villageid) {
        Usr.SaveUserInfo(context, VILLAGEID, villageid);
    }

    public static String getVillageid(Context context) {
        return Usr.GetUserInfo(context, VILLAGEID);
    }

    public static void setMobilecode(Context context, String mobilecode) {
        Usr.SaveUserInfo(context, MOBILECODE, mobilecode);
    }

    public static String getMobilecode(Context context) {
        return Usr.GetUserInfo(context, MOBILECODE);
    }

    public static void setCityId(Context context, String cityid) {
        Usr.SaveUserInfo(context, CITYID, cityid);
    }

    public static String getCityId(Context context) {
        return Usr.GetUserInfo(context, CITYID);
    }

    public static void setCity(Context context, String city) {
        Usr.SaveUserInfo(context, CITY, city);
    }

    public static String getCity(Context context) {
        return Usr.GetUserInfo(context, CITY);
    }

    /**
     * No check or conversion happens here, so any String, including null, is forwarded to Usr as
     * it is.
     */
    public static void setUserId(Context context, String userid) {
        Usr.SaveUserInfo(context, USERID, userid);
    }

    public static String getUserId(Context context) {
        return Usr.GetUserInfo(context, USERID);
    }

    public static void setPicture(Context context, String picture) {
        Usr.SaveUserInfo(context, PICTURE, picture);
    }

    public static String getPicture(Context context) {
        return Usr.GetUserInfo(context, PICTURE);
    }

    public static void setBirthday(Context context, String birthday) {
        Usr.SaveUserInfo(context, BIRTHDAY, birthday);
    }

    public static String getBirthday(Context context) {
        return Usr.GetUserInfo(context, BIRTHDAY);
    }

    public static void setNickname(Context context, String nickname) {
        Usr.SaveUserInfo(context, NICKNAME, nickname);
    }

    public static String getNickname(Context context) {
        return Usr.GetUserInfo(context, NICKNAME);
    }

    public static void setStatus(Context context, String status) {
        Usr.SaveUserInfo(context, STATUS, status);
    }

    public static String getStatus(Context context) {
        return Usr.GetUserInfo(context, STATUS);
    }

    /**
     * Money, like score, is kept as a String, so arithmetic on it needs parsing first.
     */
    public static void setMoney(Context context, String money) {
        Usr.SaveUserInfo(context, MONEY, money);
    }

    public static String getMoney(Context context) {
        return Usr.GetUserInfo(context, MONEY);
    }

    public static void setGender(Context context, String gender) {
        Usr.SaveUserInfo(context, GENDER, gender);
    }

    public static String getGender(Context context) {
        return Usr.GetUserInfo(context, GENDER);
    }

    public static void setScore(Context context, String score) {
        Usr.SaveUserInfo(context, SCORE, score);
    }

    public static String getScore(Context context) {
        return Usr.GetUserInfo(context, SCORE);
    }

    public static void setMobile(Context context, String mobile) {
        Usr.SaveUserInfo(context, MOBILE, mobile);
    }

    public static String getMobile(Context context) {
        return Usr.GetUserInfo(context, MOBILE);
    }
}
