/*
 * Groups one response's list of Right_nav items and list of Course_list items with an int
 * lastPage. The getters return the stored list references, and both lists are null until their
 * setters run.
 */
package com.obronix.cn.entity.course;

import com.obronix.cn.entity.base.BABaseVo;

import java.util.List;

public class Data extends BABaseVo {
    private List<Right_nav> right_nav;
    private List<Course_list> course_list;
    /**
     * lastPage stays 0 if setLastPage is never called.
     */
    private int lastPage;
    public void setRight_nav(List<Right_nav> right_nav) {
        this.right_nav = right_nav;
    }

    public List<Right_nav> getRight_nav() {
        return right_nav;
    }

    public void setCourse_list(List<Course_list> course_list) {
        this.course_list = course_list;
    }

    public List<Course_list> getCourse_list() {
        return course_list;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    public int getLastPage() {
        return lastPage;
    }

}
