/*
 * Serializable base for response value objects. getUnstablekey returns null for a String argument
 * and an empty string for anything else, null included.
 */
package com.obronix.cn.utils.okhttp;

import java.io.Serializable;

/**
 * Basevo
 */

public class BaseVo implements Serializable {
    private static final long serialVersionUID = -2579386368620862298L;

    /**
     * 获取不稳定的字段：字段为string时返回空，否则返回空字符串
     *
     * @param object 后台返回的字段
     */
    public Object getUnstablekey(Object object) {
        if (object instanceof String) {
            return null;
        } else {
            return "";
        }
    }


}
