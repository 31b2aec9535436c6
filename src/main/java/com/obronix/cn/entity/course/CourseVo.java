/*
 * Read-only holder of the COURSE reply. NewsListFragment decodes it with Gson and reads
 * getData().getCourse_list() and getLastPage().
 */
package com.obronix.cn.entity.course;

import com.obronix.cn.entity.base.BABaseVo;

/**
 * Reply of COURSE: code 1 on success, data the filter groups and one page of courses.
 */
public class CourseVo extends BABaseVo {
    /**
     * NewsListFragment shows its error view unless this is exactly 1.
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
