package com.obronix.cn.entity.community.wendadetail;

/**
 * A reply to an answer: the same record as an answer ({@link Lists}), whose fnickname and
 * answer_fid name the answer replied to.
 */
public class Reply_answer_ist extends Lists {
}
