/*
 * Read-only holder of the MAIN_MSG reply. Its data is a MainMsgVo with the home page lists, filled
 * by JSON key name.
 */
package com.obronix.cn.entity.home;

import com.obronix.cn.entity.base.BABaseVo;

/**
 * Reply of MAIN_MSG: code 1 on success, data the home page lists.
 */
public class MainVo extends BABaseVo {
    /**
     * Only 1 is success; a missing key gives 0.
     */
    private int code;
    private MainMsgVo data;

    public int getCode() {
        return code;
    }

    public MainMsgVo getData() {
        return data;
    }
}
