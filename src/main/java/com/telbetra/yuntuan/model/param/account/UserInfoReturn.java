/*
 * Member profile returned after login. All values are strings as received, so callers convert
 * gender, birthday and money themselves. LoginActivity copies nickname, picture, gender, birthday,
 * money and score into UsrCacheManager.
 */
package com.telbetra.yuntuan.model.param.account;

/**
 * 会员资料。gender：0 保密 1 男 2 女；birthday 为秒级时间戳；picture 为完整地址；score 为积分
 */
public class UserInfoReturn {
    private String userid;
    private String mobile;
    private String nickname;
    private String picture;
    private String gender;
    /**
     * Seconds as a string, which YCO.timeStamp2Date can format.
     */
    private String birthday;
    private String money;
    private String score;

    public String getUserid() {
        return userid;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPicture() {
        return picture;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getMoney() {
        return money;
    }

    public String getScore() {
        return score;
    }
}
