/*
 * Holds one course entry: names, text fields, the owner uid, category ids, counters, flags and a
 * media id. Each field has a setter that stores its argument and a getter that returns it, and no
 * value is checked or derived. Several fields (media_id, is_vip, is_live, view_count) are declared
 * between accessor methods rather than at the top, which Java allows because where a field is
 * declared does not affect access from methods.
 */
package com.obronix.cn.entity.course;

import com.obronix.cn.entity.base.BABaseVo;

public class Course_list extends BABaseVo {
	private int course_id;
	private String course_name;
	private String course_keywords;
	private String course_info;
	/**
	 * uid is an int here, while Lists in the wendadetail package holds uid as a long. Ids copied
	 * from there need narrowing, which loses the high bits of any value above the int range.
	 */
	private int uid;
	private String course_notice;
	private String course_learn;
	private int course_difficult;
	private int course_time;
	private String course_pic;
	private int cat_pid;
	private int cat_ppid;
	private int learn_count;
	/**
	 * add_time is text here, which matches Lists but not Category, where it is an int.
	 */
	private String add_time;
	private int course_status;
	private int course_status_type;
	private int follow;
	private int course_type;
	private int media_count;
	private int hits;
	private int sort;

	private String course_description;
	public void setCourse_id(int course_id){
		this.course_id = course_id;
	}
	public int getCourse_id(){
		return course_id;
	}
	public void setCourse_name(String course_name){
		this.course_name = course_name;
	}
	public String getCourse_name(){
		return course_name;
	}
	public void setCourse_keywords(String course_keywords){
		this.course_keywords = course_keywords;
	}
	public String getCourse_keywords(){
		return course_keywords;
	}
	public void setCourse_info(String course_info){
		this.course_info = course_info;
	}
	public String getCourse_info(){
		return course_info;
	}
	public void setUid(int uid){
		this.uid = uid;
	}
	public int getUid(){
		return uid;
	}
	public void setCourse_notice(String course_notice){
		this.course_notice = course_notice;
	}
	public String getCourse_notice(){
		return course_notice;
	}
	public void setCourse_learn(String course_learn){
		this.course_learn = course_learn;
	}
	public String getCourse_learn(){
		return course_learn;
	}
	public void setCourse_difficult(int course_difficult){
		this.course_difficult = course_difficult;
	}
	public int getCourse_difficult(){
		return course_difficult;
	}
	public void setCourse_time(int course_time){
		this.course_time = course_time;
	}
	public int getCourse_time(){
		return course_time;
	}
	public void setCourse_pic(String course_pic){
		this.course_pic = course_pic;
	}

	/**
	 * media_id is long, but setMedia_id takes an int, which Java widens on assignment. Values
	 * passed through this setter therefore stay within the int range; for example, setMedia_id(7)
	 * makes getMedia_id() return 7L.
	 */
	private long media_id;

	public long getMedia_id() {
		return media_id;
	}

	public void setMedia_id(int media_id) {
		this.media_id = media_id;
	}

	public String getCourse_pic(){
		return course_pic;
	}
	public void setCat_pid(int cat_pid){
		this.cat_pid = cat_pid;
	}
	public int getCat_pid(){
		return cat_pid;
	}
	public void setCat_ppid(int cat_ppid){
		this.cat_ppid = cat_ppid;
	}
	public int getCat_ppid(){
		return cat_ppid;
	}
	public void setLearn_count(int learn_count){
		this.learn_count = learn_count;
	}
	public int getLearn_count(){
		return learn_count;
	}
	public void setAdd_time(String add_time){
		this.add_time = add_time;
	}
	public String getAdd_time(){
		return add_time;
	}
	public void setCourse_status(int course_status){
		this.course_status = course_status;
	}
	public int getCourse_status(){
		return course_status;
	}
	public void setCourse_status_type(int course_status_type){
		this.course_status_type = course_status_type;
	}
	public int getCourse_status_type(){
		return course_status_type;
	}
	public void setFollow(int follow){
		this.follow = follow;
	}
	public int getFollow(){
		return follow;
	}
	public void setCourse_type(int course_type){
		this.course_type = course_type;
	}
	public int getCourse_type(){
		return course_type;
	}
	public void setMedia_count(int media_count){
		this.media_count = media_count;
	}
	public int getMedia_count(){
		return media_count;
	}
	public void setHits(int hits){
		this.hits = hits;
	}
	public int getHits(){
		return hits;
	}
	public void setSort(int sort){
		this.sort = sort;
	}
	public int getSort(){
		return sort;
	}

	/**
	 * is_vip and is_live are ints rather than booleans, so their setters accept any int value and
	 * store it unchanged.
	 */
	private int is_vip;
	public void setCourse_description(String course_description){
		this.course_description = course_description;
	}
	public String getCourse_description(){
		return course_description;
	}

	public void setIs_vip(int is_vip){
		this.is_vip = is_vip;
	}
	public int getIs_vip(){
		return is_vip;
	}
	private int is_live;
	public void setIs_live(int is_live){
		this.is_live = is_live;
	}
	public int getIs_live(){
		return is_live;
	}

	/**
	 * view_count sits beside hits and learn_count as a separate counter, and none of them is
	 * updated when another changes.
	 */
	private int view_count;

	public int getView_count() {
		return view_count;
	}

	public void setView_count(int view_count) {
		this.view_count = view_count;
	}
}
