/*
 * Holds one entry with its id, title, counters, category id text, author id, nickname, avatar and
 * content. It is a serializable bean with plain setters and getters and no behaviour of its own.
 */
package com.obronix.cn.entity.community.wenda;

import com.obronix.cn.entity.base.BABaseVo;

public class Data extends BABaseVo{
	private long ask_id;
	private String title;
	private int hits;
	private int answer_count;
	/**
	 * cat_ids is a single String, so any set of category ids arrives as one piece of text. This
	 * class does not split it or look the ids up against Category.
	 */
	private String cat_ids;
	private int uid;
	private String from_msg;
	private String add_time;
	private String content;
	private String nickname;
	private int follow_count;
	private String avatar;
	/**
	 * The setter takes an int while the field and getter use long, so the int is widened and read
	 * back unchanged: for example, 42 returns 42L.
	 */
	public void setAsk_id(int ask_id){
		this.ask_id=ask_id;
	}
	public long getAsk_id(){
		return ask_id;
	}
	public void setTitle(String title){
		this.title=title;
	}
	public String getTitle(){
		return title;
	}

	public void setAnswer_count(int answer_count){
		this.answer_count=answer_count;
	}
	public int getAnswer_count(){
		return answer_count;
	}
	public void setHits(int hits){
		this.hits=hits;
	}
	public int getHits(){
		return hits;
	}
	public void setCat_ids(String cat_ids){
		this.cat_ids=cat_ids;
	}
	public String getCat_ids(){
		return cat_ids;
	}
	public void setUid(int uid){
		this.uid=uid;
	}
	public int getUid(){
		return uid;
	}
	public void setFrom_msg(String from_msg){
		this.from_msg=from_msg;
	}
	public String getFrom_msg(){
		return from_msg;
	}
	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getFollow_count() {
		return follow_count;
	}

	public void setFollow_count(int follow_count) {
		this.follow_count = follow_count;
	}
	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

}
