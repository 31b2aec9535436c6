/*
 * Read-only holder of the MYCOLLECT reply. Unlike the other paged replies, lastPage sits beside
 * data at the top level rather than inside a nested object.
 */
package com.obronix.cn.entity.personal.collect;

import com.obronix.cn.entity.base.BABaseVo;

import java.util.List;

/**
 * Reply of MYCOLLECT: code 1 on success, data one page of collected courses and lastPage the
 * number of the last page.
 */
public class CollectVo extends BABaseVo {
    private int code;
    private List<Data> data;
    /**
     * An int, so a missing key reads as 0.
     */
    private int lastPage;

    public int getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    public int getLastPage() {
        return lastPage;
    }
}
