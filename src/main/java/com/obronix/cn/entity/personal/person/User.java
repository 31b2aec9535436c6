/*
 * Read-only profile filled by JSON key name. The int fields (uid, sex and the counts) read as 0
 * when their keys are missing, so a missing sex falls into the 0 case. The video package's User
 * subclass reuses it unchanged.
 */
package com.obronix.cn.entity.personal.person;

import com.obronix.cn.entity.base.BABaseVo;

/**
 * The logged-in user's profile. Sex is 0 (not told), 1 (male) or 2 (female); message is the
 * signature. It travels to the settings screens as the "userinfo" extra.
 */
public class User extends BABaseVo {
    /**
     * 0 when the reply lacks it.
     */
    private int uid;
    private String nickname;
    private String avatar;
    /**
     * Only 0, 1 and 2 are defined; other values come through unchanged.
     */
    private int sex;
    private String occupation;
    private String address;
    private String message;
    /**
     * A String, so it keeps whatever format the server sends; nothing here does arithmetic on it.
     */
    private String now_money;
    private int score_count;
    private int friend_count;
    /**
     * Inherited unchanged by the video package's User.
     */
    private int follow_count;

    public int getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSex() {
        return sex;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getAddress() {
        return address;
    }

    public String getMessage() {
        return message;
    }

    public String getNow_money() {
        return now_money;
    }

    public int getScore_count() {
        return score_count;
    }

    public int getFriend_count() {
        return friend_count;
    }

    public int getFollow_count() {
        return follow_count;
    }
}
