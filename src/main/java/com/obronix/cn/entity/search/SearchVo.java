/*
 * Read-only holder of the SEARCH reply. The match count, the page of results and lastPage all live
 * in the nested Data.
 */
package com.obronix.cn.entity.search;

import com.obronix.cn.entity.base.BABaseVo;

import java.util.List;

/**
 * Reply of SEARCH: code 1 on success, data the number of matches and one page of them.
 */
public class SearchVo extends BABaseVo {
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
     * The total number of matching courses, one page of them and the number of the last page.
     */
    public static class Data extends BABaseVo {
        /**
         * Counts every match across all pages, so it can be larger than lists.size().
         */
        private int total;
        private List<Lists> lists;
        /**
         * 0 when missing, as with every int here.
         */
        private int lastPage;

        public int getTotal() {
            return total;
        }

        public List<Lists> getLists() {
            return lists;
        }

        public int getLastPage() {
            return lastPage;
        }
    }
}
