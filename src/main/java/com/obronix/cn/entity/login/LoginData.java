/*
 * Holds the user id returned after login, as one int field defaulting to 0.
 */
package com.obronix.cn.entity.login;

import com.obronix.cn.entity.base.BABaseVo;

public class LoginData extends BABaseVo{

    private int uid;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getUid() {
        return uid;
    }
}
