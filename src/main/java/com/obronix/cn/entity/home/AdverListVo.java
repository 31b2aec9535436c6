/*
 * One banner, filled by JSON key name. The id field decides what a tap does.
 */
package com.obronix.cn.entity.home;

import com.obronix.cn.entity.base.BABaseVo;

/**
 * A banner: its image, and what a tap opens. An id of 0 marks a web link (url, titled top_title);
 * any other id is the course it opens.
 */
public class AdverListVo extends BABaseVo {
    /**
     * A long, so a missing id reads as 0 and the banner is then treated as a web link.
     */
    private long id;
    private String image;
    private String url;
    private String top_title;

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getTop_title() {
        return top_title;
    }
}
