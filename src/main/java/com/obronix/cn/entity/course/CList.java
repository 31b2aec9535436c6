/*
 * Stores a category's ids and text fields plus a boolean checked flag, each behind a plain getter
 * and setter.
 */
package com.obronix.cn.entity.course;

import com.obronix.cn.entity.base.BABaseVo;

public class CList extends BABaseVo {
    private int cat_id;
    private int cat_fid;
    private String cat_name;
    private String cat_info;
    private String cat_pic;
    /**
     * The flag starts false. Its accessors are isChecked() and setChecked(boolean), so under
     * JavaBeans naming the property is called checked, not isChecked.
     */
    private boolean isChecked;
    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }

    public int getCat_id() {
        return cat_id;
    }

    public void setCat_fid(int cat_fid) {
        this.cat_fid = cat_fid;
    }

    public int getCat_fid() {
        return cat_fid;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_info(String cat_info) {
        this.cat_info = cat_info;
    }

    public String getCat_info() {
        return cat_info;
    }

    public void setCat_pic(String cat_pic) {
        this.cat_pic = cat_pic;
    }

    public String getCat_pic() {
        return cat_pic;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        // The parameter is named checked, so the field can be assigned without using this.
        isChecked = checked;
    }
}
