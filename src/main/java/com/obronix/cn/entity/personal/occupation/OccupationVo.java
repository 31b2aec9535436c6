/*
 * Read-only holder of the OCCUPATION_CHOOSE reply. Its data is a plain list of strings filled by
 * JSON key name.
 */
package com.obronix.cn.entity.personal.occupation;

import com.obronix.cn.entity.base.BABaseVo;

import java.util.List;

/**
 * Reply of OCCUPATION_CHOOSE: code 1 on success, data the occupation names in order.
 */
public class OccupationVo extends BABaseVo {
    private int code;
    /**
     * The list order is kept as sent, so a position in it stays stable for one reply.
     */
    private List<String> data;

    public int getCode() {
        return code;
    }

    public List<String> getData() {
        return data;
    }
}
