package com.obronix.cn.entity.community.handwritedetail;

/**
 * A comment under an essay: the same record as a course video comment
 * ({@link com.obronix.cn.entity.video.Comment_list}).
 */
public class Replylist extends com.obronix.cn.entity.video.Comment_list {
}
