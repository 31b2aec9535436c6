/*
 * Read-only holder of the ARTICAL_DETAIL reply. The fields have no setters, so they are filled by
 * name from the JSON keys code and data.
 */
package com.obronix.cn.entity.community.articaldetail;

import com.obronix.cn.entity.base.BABaseVo;

/**
 * Reply of ARTICAL_DETAIL: code 1 on success, data the article with its comments and
 * recommended courses.
 */
public class ArticalDetailVo extends BABaseVo {
    /**
     * A missing key leaves this at 0, which reads as failure just like any value other than 1.
     */
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }
}
