/*
 * Holds one article's detail as a plain serializable bean: scalar fields such as title, counts and
 * content, plus a list of Comment_list entries and a list of Recommend_list courses. It carries no
 * logic: each setter stores its argument as given and each getter hands it back, so callers fill
 * it once and read it afterwards.
 */
package com.obronix.cn.entity.community.articaldetail;

import com.obronix.cn.entity.base.BABaseVo;

import java.util.List;

public class Data extends BABaseVo{
	private int aid;
	private String title;
	private int cid;
	private int hits;
	/**
	 * The creation time is kept as text exactly as supplied, and nothing here parses or checks its
	 * format.
	 */
	private String create_time;
	private String imgUrl;
	private int sort;
	private String content;
	/**
	 * Both lists stay null until their setters run. The setters keep the caller's list reference
	 * rather than a copy, so later changes to that list show through the getters.
	 */
	private List<Comment_list> comment_list;
	private List<Recommend_list> recommend_list;
	private int reply_num;
	private String art_autuor;
	private int art_follow_num;
	private int art_like_num;
	public void setAid(int aid){
	this.aid=aid;
	}
	public int getAid(){
	return aid;
	}
	public void setTitle(String title){
	this.title=title;
	}
	public String getTitle(){
	return title;
	}
	public void setCid(int cid){
	this.cid=cid;
	}
	public int getCid(){
	return cid;
	}
	public void setHits(int hits){
	this.hits=hits;
	}
	public int getHits(){
	return hits;
	}
	public void setCreate_time(String create_time){
	this.create_time=create_time;
	}
	public String getCreate_time(){
	return create_time;
	}
	public void setImgUrl(String imgUrl){
	this.imgUrl=imgUrl;
	}
	public String getImgUrl(){
	return imgUrl;
	}
	public void setSort(int sort){
	this.sort=sort;
	}
	public int getSort(){
	return sort;
	}
	public void setContent(String content){
	this.content=content;
	}
	public String getContent(){
	return content;
	}

	public void setRecommend_list(List<Recommend_list> recommend_list){
	this.recommend_list=recommend_list;
	}
	public int getReply_num() {
		return reply_num;
	}

	public void setReply_num(int reply_num) {
		this.reply_num = reply_num;
	}
	public String getArt_autuor() {
		return art_autuor;
	}

	public void setArt_autuor(String art_autuor) {
		this.art_autuor = art_autuor;
	}
	public int getArt_follow_num() {
		return art_follow_num;
	}

	public void setArt_follow_num(int art_follow_num) {
		this.art_follow_num = art_follow_num;
	}

	public int getArt_like_num() {
		return art_like_num;
	}

	public void setArt_like_num(int art_like_num) {
		this.art_like_num = art_like_num;
	}
	public List<Comment_list> getComment_list() {
		return comment_list;
	}

	public void setComment_list(List<Comment_list> comment_list) {
		this.comment_list = comment_list;
	}

	public List<Recommend_list> getRecommend_list(){
		return recommend_list;
	}

}
