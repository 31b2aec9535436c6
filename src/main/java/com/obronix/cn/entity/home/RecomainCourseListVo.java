/*
 * Holds one recommended course from the home page's recommend_course_list, as plain fields with
 * pass-through getters and setters over BABaseVo.
 */
package com.obronix.cn.entity.home;

import com.obronix.cn.entity.base.BABaseVo;

/**
 * -------------------------------------------<br/>
 * Description:首页推荐的课程列表
 * <br/>
 */
public class RecomainCourseListVo extends BABaseVo{

    private long media_id;

    private String course_name;

    private String course_pic;

    private int media_count;

    private String course_difficult;

    public long getMedia_id() {
        return media_id;
    }

    /**
     * The setter takes an int and widens it into the long field, so only ids within int range can
     * be stored this way. For example, setMedia_id(42) followed by getMedia_id() gives 42L.
     */
    public void setMedia_id(int media_id) {
        this.media_id = media_id;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_pic(String course_pic) {
        this.course_pic = course_pic;
    }

    public String getCourse_pic() {
        return course_pic;
    }

    public void setMedia_count(int media_count) {
        this.media_count = media_count;
    }

    public int getMedia_count() {
        return media_count;
    }

    public void setCourse_difficult(String course_difficult) {
        this.course_difficult = course_difficult;
    }

    public String getCourse_difficult() {
        return course_difficult;
    }
}
