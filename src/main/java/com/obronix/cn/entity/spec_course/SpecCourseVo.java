/*
 * Read-only holder of the series_course reply. It has the same nesting as the learned-course
 * reply: code, then data with lists and lastPage.
 */
package com.obronix.cn.entity.spec_course;

import com.obronix.cn.entity.base.BABaseVo;

import java.util.List;

/**
 * Reply of series_course: code 1 on success, data one page of the series' courses.
 */
public class SpecCourseVo extends BABaseVo {
    /**
     * Only 1 is success; a missing key gives 0.
     */
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    /**
     * One page of courses and the number of the last page.
     */
    public static class Data extends BABaseVo {
        /**
         * Null when the JSON has no lists key.
         */
        private List<Lists> lists;
        private int lastPage;

        public List<Lists> getLists() {
            return lists;
        }

        public int getLastPage() {
            return lastPage;
        }
    }
}
