/*
 * Holds one chapter's ids and text plus a nested list of Media_list objects, through plain getters
 * and setters with no logic. The list is stored and returned as the same reference, and it is null
 * until setMedia_list runs.
 */
package com.obronix.cn.entity.video;

import com.obronix.cn.entity.base.BABaseVo;

import java.util.List;

public class Chapter_list extends BABaseVo{
    private int chapter_id;
    
    private int course_id;
    
    private String chapter_name;
    
    private String chapter_content;
    
    /**
     * add_time is an int here, while Comment_list in the same package keeps add_time as a String.
     */
    private int add_time;
    
    /**
     * sort is only stored here; nothing in this class orders media_list or chapters by it.
     */
    private int sort;
    
    private List<Media_list> media_list;

    public void setChapter_id(int chapter_id){
        this.chapter_id = chapter_id;
    }
    public int getChapter_id(){
        return this.chapter_id;
    }
    public void setCourse_id(int course_id){
        this.course_id = course_id;
    }
    public int getCourse_id(){
        return this.course_id;
    }
    public void setChapter_name(String chapter_name){
        this.chapter_name = chapter_name;
    }
    public String getChapter_name(){
        return this.chapter_name;
    }
    public void setChapter_content(String chapter_content){
        this.chapter_content = chapter_content;
    }
    public String getChapter_content(){
        return this.chapter_content;
    }
    public void setAdd_time(int add_time){
        this.add_time = add_time;
    }
    public int getAdd_time(){
        return this.add_time;
    }
    public void setSort(int sort){
        this.sort = sort;
    }
    public int getSort(){
        return this.sort;
    }
    public void setMedia_list(List<Media_list> media_list){
        this.media_list = media_list;
    }
    public List<Media_list> getMedia_list(){
        return this.media_list;
    }

}
