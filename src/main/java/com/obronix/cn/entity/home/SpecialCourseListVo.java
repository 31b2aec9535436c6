/*
 * Holds one special-topic entry for the home page's spec_course_list, as pass-through fields over
 * BABaseVo.
 */
package com.obronix.cn.entity.home;

import com.obronix.cn.entity.base.BABaseVo;

/**
 * -------------------------------------------<br/>
 * Description:首页专题列表
 * <br/>
 */
public class SpecialCourseListVo extends BABaseVo{

    private String title;

    /**
     * cat_id is a String here, while SliderNavListVo keeps cat_id as an int, so comparing the two
     * needs a conversion.
     */
    private String cat_id;
    private String course_state;
    private String course_pic;
    /**
     * course_count is an int, but view_count is a String stored as given. A reader must parse the
     * view count and handle null.
     */
    private int course_count;

    private String view_count;

    public String getCourse_state() {
        return course_state;
    }

    public void setCourse_state(String course_state) {
        this.course_state = course_state;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setCourse_pic(String course_pic) {
        this.course_pic = course_pic;
    }

    public String getCourse_pic() {
        return course_pic;
    }

    public void setCourse_count(int course_count) {
        this.course_count = course_count;
    }

    public int getCourse_count() {
        return course_count;
    }

    public void setView_count(String view_count) {
        this.view_count = view_count;
    }

    public String getView_count() {
        return view_count;
    }
}
