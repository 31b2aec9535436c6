/*
 * Bundles what one video detail needs: a user, a collected flag, comments, the current media, its
 * course, the chapter list and recommended courses, each behind a plain setter and getter with no
 * other logic.
 */
package com.obronix.cn.entity.video;

import com.obronix.cn.entity.base.BABaseVo;

import java.util.List;

public class Data extends BABaseVo {
	/**
	 * 用户信息
	 */
	private User user;
	public void setUser(User user) {
		this.user = user;
	}
	public User getUser() {
		return user;
	}
	/*
	 *是否收藏
	*/
	private boolean is_collection;
	/**
	 * The getter is named is_collection() rather than isIs_collection(), so callers must use this
	 * exact name; the flag reads false until set.
	 */
	public boolean  is_collection() {
		return is_collection;
	}
	public void setIs_collection(boolean is_collection) {
		this.is_collection = is_collection;
	}
	/*
	评论数据
	*/
	private List<Comment_list> comment_list;

	public List<Comment_list> getComment_list() {
		return comment_list;
	}
	public void setComment_list(List<Comment_list> comment_list) {
		this.comment_list = comment_list;
	}
	/**
	 * 课程详情
	 */
	private Course_media course_media;
	public void setCourse_media(Course_media course_media) {
		this.course_media = course_media;
	}
	public Course_media getCourse_media() {
		return course_media;
	}

	private Course course;
	public void setCourse(Course course) {
		this.course = course;
	}
	public Course getCourse() {
		return course;
	}
	/*
	 * 章节列表数据
	 */
	private List<Chapter_list> chapter_list;

	public void setChapter_list(List<Chapter_list> chapter_list) {
		this.chapter_list = chapter_list;
	}
	public List<Chapter_list> getChapter_list() {
		return chapter_list;
	}
	/*
	猜你喜欢
	*/
	private List<Course_Recommend> course_Recommend;

	public void setCourse_Recommend(List<Course_Recommend> course_Recommend) {
		this.course_Recommend = course_Recommend;
	}
	public List<Course_Recommend> getCourse_Recommend() {
		return course_Recommend;
	}

}
