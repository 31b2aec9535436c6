/*
 * Holds one record as plain fields, with a public getter and setter for each, and adds no logic
 * beyond extending BABaseVo. Each accessor name repeats its field name with the underscore kept,
 * so under JavaBeans naming each property name equals its field name, for example log_id. Nothing
 * is validated or computed: int fields read 0 and String fields read null until a setter runs.
 */
package com.obronix.cn.entity.personal.learn;

import com.obronix.cn.entity.base.BABaseVo;

public class Lists extends BABaseVo {
    private int log_id;

    private int course_id;

    private int uid;

    private int last_time;

    private int is_last;

    private String course_name;

    private String course_pic;

    private int course_status_type;

    private int percent;

    private int note_count;

    /**
     * media_id is stored as a long, but setMedia_id below is the only method that writes it, and
     * that setter takes an int.
     */
    private long media_id;

    private String media_name;

    public void setLog_id(int log_id) {
        this.log_id = log_id;
    }

    public int getLog_id() {
        return log_id;
    }

    /**
     * The int argument widens to long on assignment, so a value set here lies between -2147483648
     * and 2147483647 even though getMedia_id returns a long.
     */
    public void setMedia_id(int media_id) {
        this.media_id = media_id;
    }

    public long getMedia_id() {
        return media_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public int getCourse_id() {
        return course_id;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getUid() {
        return uid;
    }

    public void setLast_time(int last_time) {
        this.last_time = last_time;
    }

    public int getLast_time() {
        return last_time;
    }

    public void setIs_last(int is_last) {
        this.is_last = is_last;
    }

    public int getIs_last() {
        return is_last;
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

    public void setMedia_name(String media_name) {
        this.media_name = media_name;
    }

    public String getMedia_name() {
        return media_name;
    }

    public void setCourse_status_type(int course_status_type) {
        this.course_status_type = course_status_type;
    }

    public int getCourse_status_type() {
        return course_status_type;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getPercent() {
        return percent;
    }

    public void setNote_count(int note_count) {
        this.note_count = note_count;
    }

    public int getNote_count() {
        return note_count;
    }


}
