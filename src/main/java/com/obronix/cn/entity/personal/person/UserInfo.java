/*
 * Read-only holder of the USER_MSG reply. Its profile comes under the JSON key user, not data,
 * unlike the other replies.
 */
package com.obronix.cn.entity.personal.person;

import com.obronix.cn.entity.base.BABaseVo;

/**
 * Reply of USER_MSG: code 1 on success, user the profile.
 */
public class UserInfo extends BABaseVo {
    private int code;
    /**
     * Null when the reply lacks the user key.
     */
    private User user;

    public int getCode() {
        return code;
    }

    public User getUser() {
        return user;
    }
}
