/*
 * Carries two string lists side by side with no logic; the search package Lists holds one of these
 * in its highlight field, and either list is null until set.
 */
package com.obronix.cn.entity.search;

import com.obronix.cn.entity.base.BABaseVo;

import java.util.List;

public class Highlight extends BABaseVo {

    private List<String> course_name;

    private List<String> course_info;

    /**
     * Stores the given list reference itself, so later changes to that list show through
     * getCourse_name.
     */
    public void setCourse_name(List<String> course_name) {
        this.course_name = course_name;
    }

    public List<String> getCourse_name() {
        return course_name;
    }

    public void setCourse_info(List<String> course_info) {
        this.course_info = course_info;
    }

    public List<String> getCourse_info() {
        return course_info;
    }
}
