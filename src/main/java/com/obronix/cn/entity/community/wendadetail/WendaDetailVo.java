/*
 * Read-only holder of the ASK_DETAIL reply. The nested Data reuses every question field of the
 * wenda list's Data and adds reply_list. Reply_list is a JSON object (not an array) that holds the
 * answer page and lastPage, so the JSON shape must match that nesting for parsing to fill it.
 */
package com.obronix.cn.entity.community.wendadetail;

import com.obronix.cn.entity.base.BABaseVo;

import java.util.List;

/**
 * Reply of ASK_DETAIL: code 1 on success, data the question with one page of its answers.
 */
public class WendaDetailVo extends BABaseVo {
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
     * A question as listed ({@link com.obronix.cn.entity.community.wenda.Data}) plus a page of
     * its answers.
     */
    public static class Data extends com.obronix.cn.entity.community.wenda.Data {
        /**
         * An object under the key reply_list. It is null if the reply omits it.
         */
        private Reply_list reply_list;

        public Reply_list getReply_list() {
            return reply_list;
        }
    }

    /**
     * One page of answers and the number of the last page.
     */
    public static class Reply_list extends BABaseVo {
        private List<Lists> lists;
        /**
         * An int, so a reply without it reads as 0.
         */
        private int lastPage;

        public List<Lists> getLists() {
            return lists;
        }

        public int getLastPage() {
            return lastPage;
        }
    }
}
