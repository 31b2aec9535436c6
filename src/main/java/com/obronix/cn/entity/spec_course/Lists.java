/*
 * Holds one course row as plain fields with a getter and setter for each, extending BABaseVo and
 * adding no logic. Its fields mostly share names with the search package Lists, but several differ
 * in type: course_difficult is an int, add_time is a String, and sort, media_id and view_count are
 * longs. There is no highlight field. Accessors keep the field's underscore, so JavaBeans property
 * names equal the field names.
 */
package com.obronix.cn.entity.spec_course;

import com.obronix.cn.entity.base.BABaseVo;

public class Lists extends BABaseVo{
    private int course_id;
    
    private String course_name;
    
    private String course_keywords;
    
    private String course_info;
    
    private int uid;
    
    private String course_notice;
    
    private String course_learn;
    
    /**
     * Held as an int, so an unset course_difficult reads 0 rather than the null of the String
     * version in the search Lists.
     */
    private int course_difficult;
    
    private int course_time;
    
    private String course_pic;
    
    private int cat_pid;
    
    private int cat_ppid;
    
    private int learn_count;
    
    /**
     * add_time is a String, so an unset add_time reads back as null rather than the 0 an int field
     * would give.
     */
    private String add_time;
    
    private int course_status;
    
    private int course_status_type;
    
    private int follow;
    
    private int course_type;
    
    private int media_count;
    
    private int hits;
    
    /**
     * sort is a long with a long setter, so values beyond the int range are kept whole; the int
     * sort of the search Lists cannot hold them.
     */
    private long sort;
    
    private String course_description;
    
    private int is_vip;
    
    private int is_live;

    /**
     * media_id is a long, but setMedia_id takes an int, so values stored through it stay within
     * the int range while getMedia_id returns them widened to long.
     */
    private long media_id;

    /**
     * view_count is a long with a matching long setter and getter, and it reads 0 until set.
     */
    private long view_count;

    public void setCourse_id(int course_id){
        this.course_id = course_id;
    }
    public int getCourse_id(){
        return this.course_id;
    }
    public void setCourse_name(String course_name){
        this.course_name = course_name;
    }
    public String getCourse_name(){
        return this.course_name;
    }
    public void setCourse_keywords(String course_keywords){
        this.course_keywords = course_keywords;
    }
    public String getCourse_keywords(){
        return this.course_keywords;
    }
    public void setCourse_info(String course_info){
        this.course_info = course_info;
    }
    public String getCourse_info(){
        return this.course_info;
    }
    public void setUid(int uid){
        this.uid = uid;
    }
    public int getUid(){
        return this.uid;
    }
    public void setCourse_notice(String course_notice){
        this.course_notice = course_notice;
    }
    public String getCourse_notice(){
        return this.course_notice;
    }
    public void setCourse_learn(String course_learn){
        this.course_learn = course_learn;
    }
    public String getCourse_learn(){
        return this.course_learn;
    }
    public void setCourse_difficult(int course_difficult){
        this.course_difficult = course_difficult;
    }
    public int getCourse_difficult(){
        return this.course_difficult;
    }
    public void setCourse_time(int course_time){
        this.course_time = course_time;
    }
    public int getCourse_time(){
        return this.course_time;
    }
    public void setCourse_pic(String course_pic){
        this.course_pic = course_pic;
    }
    public String getCourse_pic(){
        return this.course_pic;
    }
    public void setCat_pid(int cat_pid){
        this.cat_pid = cat_pid;
    }
    public int getCat_pid(){
        return this.cat_pid;
    }
    public void setCat_ppid(int cat_ppid){
        this.cat_ppid = cat_ppid;
    }
    public int getCat_ppid(){
        return this.cat_ppid;
    }
    public void setLearn_count(int learn_count){
        this.learn_count = learn_count;
    }
    public int getLearn_count(){
        return this.learn_count;
    }
    public void setAdd_time(String add_time){
        this.add_time = add_time;
    }
    public String getAdd_time(){
        return this.add_time;
    }
    public void setCourse_status(int course_status){
        this.course_status = course_status;
    }
    public int getCourse_status(){
        return this.course_status;
    }
    public void setCourse_status_type(int course_status_type){
        this.course_status_type = course_status_type;
    }
    public int getCourse_status_type(){
        return this.course_status_type;
    }
    public void setFollow(int follow){
        this.follow = follow;
    }
    public int getFollow(){
        return this.follow;
    }
    public void setCourse_type(int course_type){
        this.course_type = course_type;
    }
    public int getCourse_type(){
        return this.course_type;
    }
    public void setMedia_count(int media_count){
        this.media_count = media_count;
    }
    public int getMedia_count(){
        return this.media_count;
    }
    public void setHits(int hits){
        this.hits = hits;
    }
    public int getHits(){
        return this.hits;
    }
    /**
     * Takes a long, so a caller holding an int value can pass it directly through widening.
     */
    public void setSort(long sort){
        this.sort = sort;
    }
    public long getSort(){
        return this.sort;
    }
    public void setCourse_description(String course_description){
        this.course_description = course_description;
    }
    public String getCourse_description(){
        return this.course_description;
    }
    public void setIs_vip(int is_vip){
        this.is_vip = is_vip;
    }
    public int getIs_vip(){
        return this.is_vip;
    }
    public void setIs_live(int is_live){
        this.is_live = is_live;
    }
    public int getIs_live(){
        return this.is_live;
    }

    public void setView_count(long view_count) {
        this.view_count = view_count;
    }

    public long getView_count() {
        return view_count;
    }

    /**
     * The int parameter is widened to long on assignment; for example, setMedia_id(42) makes
     * getMedia_id return 42L.
     */
    public void setMedia_id(int media_id) {
        this.media_id = media_id;
    }

    public long getMedia_id() {
        return media_id;
    }


}
