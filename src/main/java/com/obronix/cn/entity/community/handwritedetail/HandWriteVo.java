/*
 * Read-only holder of the WRITE_DETAIL reply. The nested Data inherits the essay fields of the
 * write list's Data and adds the text, the author's profile fields and the comment list.
 * Everything is filled by name from the JSON, with no setters.
 */
package com.obronix.cn.entity.community.handwritedetail;

import com.obronix.cn.entity.base.BABaseVo;

import java.util.List;

/**
 * Reply of WRITE_DETAIL: code 1 on success, data the essay with its author and comments.
 */
public class HandWriteVo extends BABaseVo {
    /**
     * Any value but 1, including the 0 of a missing key, is failure.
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
     * An essay as listed ({@link com.obronix.cn.entity.community.write.Data}) plus its text,
     * its author and its comments.
     */
    public static class Data extends com.obronix.cn.entity.community.write.Data {
        /**
         * The essay's body text, as the server sends it.
         */
        private String content;
        /**
         * Kept as the string the server sends; nothing here parses it into a date.
         */
        private String add_time;
        private String nickname;
        private String avatar;
        private String occupation;
        /**
         * An int, so a missing key reads as 0 rather than null.
         */
        private int follow_count;
        /**
         * Null when the reply has no reply_list key; callers must check before iterating.
         */
        private List<Replylist> reply_list;

        public String getContent() {
            return content;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getOccupation() {
            return occupation;
        }

        public int getFollow_count() {
            return follow_count;
        }

        public List<Replylist> getReply_list() {
            return reply_list;
        }
    }
}
