/*
 * Read-only holder of the MyPREVIEW reply. The course page and lastPage live in the nested Data,
 * so readers go through getData().getLists().
 */
package com.obronix.cn.entity.personal.learn;

import com.obronix.cn.entity.base.BABaseVo;

import java.util.List;

/**
 * Reply of MyPREVIEW: code 1 on success, data one page of the courses the user learned.
 */
public class PreViewVo extends BABaseVo {
    /**
     * Only 1 is success; 0 also comes from a missing key.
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
     * One page of learned courses and the number of the last page.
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
