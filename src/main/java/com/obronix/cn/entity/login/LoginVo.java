/*
 * Read-only holder of the LOGIN reply. Its code picks between data (on success) and msg (on
 * failure), all filled by JSON key name.
 */
package com.obronix.cn.entity.login;

import com.obronix.cn.entity.base.BABaseVo;

/**
 * Reply of LOGIN: code 1 on success with data the user's id; otherwise msg says why.
 */
public class LoginVo extends BABaseVo {
    private int code;
    /**
     * Meant for showing to the user when code is not 1. It may be null if the server omits it.
     */
    private String msg;
    private LoginData data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public LoginData getData() {
        return data;
    }
}
