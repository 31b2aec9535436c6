/*
 * One article category, filled by name from the JSON. Screens read it through getters only.
 */
package com.obronix.cn.entity.community.article;

import com.obronix.cn.entity.base.BABaseVo;

/**
 * An article category: its id (sent back as cat_id) and its name.
 */
public class Category extends BABaseVo {
    /**
     * An int, so an absent id reads as 0.
     */
    private int cid;
    private String name;

    public int getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }
}
