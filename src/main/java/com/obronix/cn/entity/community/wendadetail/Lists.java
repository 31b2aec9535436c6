/*
 * Holds one answer record with its author fields, counters, timestamp text and a nested list of
 * reply items. Every field is plain state, read and written through a matching get/set pair with
 * no checks or derived values. The fields answer_reply_id, avatar and reply_answer_list are
 * declared below their accessors, which Java permits.
 */
package com.obronix.cn.entity.community.wendadetail;

import com.obronix.cn.entity.base.BABaseVo;

import java.util.List;

public class Lists extends BABaseVo {
	/**
	 * The identifiers answer_id, ask_id and uid are long, while fuid, answer_fid and
	 * answer_reply_id are int, so the setters for those int fields reject a long argument unless
	 * it is cast.
	 */
	private long answer_id;
	private long ask_id;
	private long uid;
	private int fuid;
	private String nickname;
	private String content;
	private int good_count;
	private int floor;
	/**
	 * add_time is kept as text, not a number, and nothing here parses it.
	 */
	private String add_time;
	private int status;
	private int level;
	private int answer_fid;

	private String fnickname;
	public void setAnswer_id(long answer_id){
		this.answer_id = answer_id;
	}
	public long getAnswer_id(){
		return answer_id;
	}
	public void setAsk_id(long ask_id){
		this.ask_id = ask_id;
	}
	public long getAsk_id(){
		return ask_id;
	}
	public void setUid(long uid){
		this.uid = uid;
	}
	public long getUid(){
		return uid;
	}
	public void setNickname(String nickname){
		this.nickname = nickname;
	}
	public String getNickname(){
		return nickname;
	}
	public void setContent(String content){
		this.content = content;
	}
	public String getContent(){
		return content;
	}
	public void setGood_count(int good_count){
		this.good_count = good_count;
	}
	public int getGood_count(){
		return good_count;
	}
	public void setFloor(int floor){
		this.floor = floor;
	}
	public int getFloor(){
		return floor;
	}
	public void setAdd_time(String add_time){
		this.add_time = add_time;
	}
	public String getAdd_time(){
		return add_time;
	}
	public void setStatus(int status){
		this.status = status;
	}
	public int getStatus(){
		return status;
	}
	public void setLevel(int level){
		this.level = level;
	}
	public int getLevel(){
		return level;
	}
	public void setAnswer_fid(int answer_fid){
		this.answer_fid = answer_fid;
	}
	public int getAnswer_fid(){
		return answer_fid;
	}
	public void setFuid(int fuid){
		this.fuid = fuid;
	}
	public int getFuid(){
		return fuid;
	}

	public void setFnickname(String fnickname){
		this.fnickname = fnickname;
	}
	public String getFnickname(){
		return fnickname;
	}
	public void setAnswer_reply_id(int answer_reply_id){
		this.answer_reply_id = answer_reply_id;
	}
	public int getAnswer_reply_id(){
		return answer_reply_id;
	}
	public void setAvatar(String avatar){
		this.avatar = avatar;
	}
	public String getAvatar(){
		return avatar;
	}
	private int answer_reply_id;
	private String avatar;
	/**
	 * This list stays null until setReply_answer_list is called. The getter hands back the stored
	 * reference itself, so changes made to the returned list change this object's list.
	 */
	private List<Reply_answer_ist> reply_answer_list;
	public void setReply_answer_list(List<Reply_answer_ist> reply_answer_list){
		this.reply_answer_list = reply_answer_list;
	}
	public List<Reply_answer_ist> getReply_answer_list(){
		return reply_answer_list;
	}

}
