/*
 * Holds one comment's ids, text, a good_count, and nickname and avatar strings, through plain
 * getters and setters with no logic beyond extending BABaseVo.
 */
package com.obronix.cn.entity.video;

import com.obronix.cn.entity.base.BABaseVo;

public class Comment_list extends BABaseVo {
    private int comment_id;
    
    /**
     * uid is a long here, while Course and the Lists classes hold uid as an int, so a Comment_list
     * uid can exceed the range those classes can store.
     */
    private long uid;
    
    /**
     * media_id and course_id are ints with int accessors, unlike the long media_id of
     * Course_Recommend.
     */
    private int media_id;
    
    private int course_id;
    
    private String content;
    
    private int good_count;
    
    /**
     * add_time is a String, so an unset value reads back as null, unlike the int add_time of
     * Chapter_list and Course, which reads 0.
     */
    private String add_time;
    
    private String nickname;
    
    private String avatar;
    
    public void setComment_id(int comment_id){
        this.comment_id = comment_id;
    }
    public int getComment_id(){
        return this.comment_id;
    }
    public void setUid(long uid){
        this.uid = uid;
    }
    public long getUid(){
        return this.uid;
    }
    public void setMedia_id(int media_id){
        this.media_id = media_id;
    }
    public int getMedia_id(){
        return this.media_id;
    }
    public void setCourse_id(int course_id){
        this.course_id = course_id;
    }
    public int getCourse_id(){
        return this.course_id;
    }
    public void setContent(String content){
        this.content = content;
    }
    public String getContent(){
        return this.content;
    }
    public void setGood_count(int good_count){
        this.good_count = good_count;
    }
    public int getGood_count(){
        return this.good_count;
    }
    public void setAdd_time(String add_time){
        this.add_time = add_time;
    }
    public String getAdd_time(){
        return this.add_time;
    }
    public void setNickname(String nickname){
        this.nickname = nickname;
    }
    public String getNickname(){
        return this.nickname;
    }
    public void setAvatar(String avatar){
        this.avatar = avatar;
    }
    public String getAvatar(){
        return this.avatar;
    }

}
