package com.obronix.cn.entity.community.articaldetail;

/**
 * A comment under an article: the same record as a course video comment
 * ({@link com.obronix.cn.entity.video.Comment_list}).
 */
public class Comment_list extends com.obronix.cn.entity.video.Comment_list {
}
