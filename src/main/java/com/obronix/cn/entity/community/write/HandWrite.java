/*
 * Read-only holder of the WRITE essay-list reply. Its code, data, category and adver_list are
 * filled by JSON key name and read only through the getters.
 */
package com.obronix.cn.entity.community.write;

import com.obronix.cn.entity.base.BABaseVo;
import com.obronix.cn.entity.home.AdverListVo;

import java.util.List;

/**
 * Reply of WRITE: code 1 on success, data one page of essays, category the essay categories and
 * adver_list the banners.
 */
public class HandWrite extends BABaseVo {
    /**
     * Only 1 is success; 0 also comes from a missing key.
     */
    private int code;
    private List<Data> data;
    private List<Category> category;
    private List<AdverListVo> adver_list;

    public int getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    public List<Category> getCategory() {
        return category;
    }

    public List<AdverListVo> getAdver_list() {
        return adver_list;
    }
}
