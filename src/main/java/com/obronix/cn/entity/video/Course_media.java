/*
 * Holds one video entry of a course: its ids, name, intro, type, source, add time, view count,
 * recommendation fields, sort order, login setting, P豆 cost, cover and content. Each value sits in
 * a private field reached only through a getter and setter pair, and no method does more than read
 * or write one field. Fields that are never set keep Java defaults: 0 for the ints and the long,
 * null for the strings.
 */
package com.obronix.cn.entity.video;

import com.obronix.cn.entity.base.BABaseVo;

public class Course_media extends BABaseVo{

	/**
	 * 视频ID
	 */
	private long media_id;
	 /**
	  * 章节ID
	  */
	private int chapter_id;
	/**
	 * 课程ID
	 */
	private int course_id;
	/**
	 * 视频名称
	 */
	private String media_name;
	/**
	 * 视频简介
	 */
	private String media_info;
	/**
	 * 视频类型
	 */
	private int media_type;
	/**
	 * 源
	 */
	private String code;
	/**
	 * 添加时间
	 */
	private int add_time;
	/**
	 * 关联云课
	 */
	private String task;
	/**
	 * 查看次数
	 */
	private int hits;
	private int follow;
	private String url;
	/**
	 * 关联推荐
	 */
	private String commend_id;
	/**
	 * 关联推荐截图
	 */
	private String seo_img;
	/**
	 * 排序
	 */
	private int sort;
	/**
	 * 未登录播放
	 */
	private int unneedlogin;
	/**
	 * 观看花费P豆
	 */
	private int pdou;
	private String video;
	/**
	 * 图标
	 */
	private String coverpic;
	private String content;

	/**
	 * Takes an int and widens it into the long field, so ids outside int range cannot be stored
	 * through this setter, even though getMedia_id returns a long.
	 */
	public void setMedia_id(int media_id) {
		this.media_id = media_id;
	}
	
	public long getMedia_id() {
		return media_id;
	}

	public void setChapter_id(int chapter_id) {
		this.chapter_id = chapter_id;
	}
	
	public int getChapter_id() {
		return chapter_id;
	}

	public void setCourse_id(int course_id) {
		this.course_id = course_id;
	}
	
	public int getCourse_id() {
		return course_id;
	}

	public void setMedia_name(String media_name) {
		this.media_name = media_name;
	}
	
	public String getMedia_name() {
		return media_name;
	}

	public void setMedia_info(String media_info) {
		this.media_info = media_info;
	}
	
	public String getMedia_info() {
		return media_info;
	}

	public void setMedia_type(int media_type) {
		this.media_type = media_type;
	}
	
	public int getMedia_type() {
		return media_type;
	}

	/**
	 * Add time is kept as a plain int, and this class does no date conversion, so its unit is
	 * whatever the caller stores.
	 */
	public void setAdd_time(int add_time) {
		this.add_time = add_time;
	}
	
	public int getAdd_time() {
		return add_time;
	}

	public void setHits(int hits) {
		this.hits = hits;
	}
	
	public int getHits() {
		return hits;
	}

	public void setFollow(int follow) {
		this.follow = follow;
	}
	
	public int getFollow() {
		return follow;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getUrl() {
		return url;
	}

	public void setCommend_id(String commend_id) {
		this.commend_id = commend_id;
	}
	
	public String getCommend_id() {
		return commend_id;
	}

	public void setSeo_img(String seo_img) {
		this.seo_img = seo_img;
	}
	
	public String getSeo_img() {
		return seo_img;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}
	
	public int getSort() {
		return sort;
	}

	/**
	 * This is an int, not a boolean, and this class places no limit on its values.
	 */
	public void setUnneedlogin(int unneedlogin) {
		this.unneedlogin = unneedlogin;
	}
	
	public int getUnneedlogin() {
		return unneedlogin;
	}

	/**
	 * The amount is stored as given; nothing here rejects negative values.
	 */
	public void setPdou(int pdou) {
		this.pdou = pdou;
	}
	
	public int getPdou() {
		return pdou;
	}

	public void setContent(String content) {
		this.content = content;
	}
	
	public String getContent() {
		return content;
	}

	public void setCode(String code) {
		this.code = code;
	}
	
	public String getCode() {
		return code;
	}

	public void setTask(String task) {
		this.task = task;
	}
	
	public String getTask() {
		return task;
	}

	public void setVideo(String video) {
		this.video = video;
	}
	
	public String getVideo() {
		return video;
	}

	public void setCoverpic(String coverpic) {
		this.coverpic = coverpic;
	}
	
	public String getCoverpic() {
		return coverpic;
	}

}
