/*
 * One filter group filled from JSON. Unlike the other replies it can be changed after parsing,
 * through setList.
 */
package com.obronix.cn.entity.course;

import com.obronix.cn.entity.base.BABaseVo;

import java.util.List;

/**
 * One filter group of the course list: its label (方向, 分类, 排序, 类型 or 难度) and its entries.
 */
public class Right_nav extends BABaseVo {
    private String key;
    private List<CList> list;

    public String getKey() {
        return key;
    }

    public List<CList> getList() {
        return list;
    }

    /**
     * The only setter here. A caller may swap in its own entry list, for example a marked copy,
     * without a new object.
     */
    public void setList(List<CList> list) {
        this.list = list;
    }
}
