/*
 * Models one category as a serializable bean: its id and parent id, display text and pictures,
 * money settings, sort and status numbers, and several counters. Each property is a private field
 * with a matching setter and getter that only store and return the value. No rule ties one field
 * to another, such as a parent id to an existing category.
 */
package com.obronix.cn.entity.community.wenda;

import com.obronix.cn.entity.base.BABaseVo;

public class Category extends BABaseVo {

	private int cat_id;
	private int cat_fid;
	private String cat_name;
	private String cat_info;
	private String cat_pic;
	/**
	 * The four money fields are held as Strings, so amounts stay as the text supplied and nothing
	 * here parses them. Summing or comparing them needs a numeric conversion first: compared as
	 * strings, "10" sorts before "9".
	 */
	private String answer_money;
	private String reply_money;
	private String hit_money;
	private String add_money;
	private int cat_sort;
	private int cat_status;
	private int add_time;
	private int cat_type;
	private String cat_label;
	private int write_count;
	private int ask_count;
	private int ask_follow_count;
	private int write_follow_count;
	private int is_write_ask;
	private String tool_pic;
	private String ad;
	/**
	 * group_uids is a single String and group_uid a single int. The class does not split the
	 * string or check that group_uid appears in it, so keeping the two consistent is up to whoever
	 * sets them.
	 */
	private String group_uids;
	private int group_uid;
	private int user_count;
	/**
	 * Bean property names follow the field names with underscores kept. For example, setCat_id and
	 * getCat_id expose a property named cat_id, so any mapping by property name must use these
	 * exact names.
	 */
	public void setCat_id(int cat_id){
	this.cat_id=cat_id;
	}
	public int getCat_id(){
	return cat_id;
	}
	public void setCat_fid(int cat_fid){
	this.cat_fid=cat_fid;
	}
	public int getCat_fid(){
	return cat_fid;
	}
	public void setCat_name(String cat_name){
	this.cat_name=cat_name;
	}
	public String getCat_name(){
	return cat_name;
	}
	public void setCat_info(String cat_info){
	this.cat_info=cat_info;
	}
	public String getCat_info(){
	return cat_info;
	}
	public void setCat_pic(String cat_pic){
	this.cat_pic=cat_pic;
	}
	public String getCat_pic(){
	return cat_pic;
	}
	public void setAnswer_money(String answer_money){
	this.answer_money=answer_money;
	}
	public String getAnswer_money(){
	return answer_money;
	}
	public void setReply_money(String reply_money){
	this.reply_money=reply_money;
	}
	public String getReply_money(){
	return reply_money;
	}
	public void setHit_money(String hit_money){
	this.hit_money=hit_money;
	}
	public String getHit_money(){
	return hit_money;
	}
	public void setAdd_money(String add_money){
	this.add_money=add_money;
	}
	public String getAdd_money(){
	return add_money;
	}
	public void setCat_sort(int cat_sort){
	this.cat_sort=cat_sort;
	}
	public int getCat_sort(){
	return cat_sort;
	}
	public void setCat_status(int cat_status){
	this.cat_status=cat_status;
	}
	public int getCat_status(){
	return cat_status;
	}
	public void setAdd_time(int add_time){
	this.add_time=add_time;
	}
	public int getAdd_time(){
	return add_time;
	}
	public void setCat_type(int cat_type){
	this.cat_type=cat_type;
	}
	public int getCat_type(){
	return cat_type;
	}
	public void setCat_label(String cat_label){
	this.cat_label=cat_label;
	}
	public String getCat_label(){
	return cat_label;
	}
	public void setWrite_count(int write_count){
	this.write_count=write_count;
	}
	public int getWrite_count(){
	return write_count;
	}
	public void setAsk_count(int ask_count){
	this.ask_count=ask_count;
	}
	public int getAsk_count(){
	return ask_count;
	}
	public void setAsk_follow_count(int ask_follow_count){
	this.ask_follow_count=ask_follow_count;
	}
	public int getAsk_follow_count(){
	return ask_follow_count;
	}
	public void setWrite_follow_count(int write_follow_count){
	this.write_follow_count=write_follow_count;
	}
	public int getWrite_follow_count(){
	return write_follow_count;
	}
	public void setIs_write_ask(int is_write_ask){
	this.is_write_ask=is_write_ask;
	}
	public int getIs_write_ask(){
	return is_write_ask;
	}
	public void setTool_pic(String tool_pic){
	this.tool_pic=tool_pic;
	}
	public String getTool_pic(){
	return tool_pic;
	}
	public void setAd(String ad){
	this.ad=ad;
	}
	public String getAd(){
	return ad;
	}
	public void setGroup_uids(String group_uids){
	this.group_uids=group_uids;
	}
	public String getGroup_uids(){
	return group_uids;
	}
	public void setGroup_uid(int group_uid){
	this.group_uid=group_uid;
	}
	public int getGroup_uid(){
	return group_uid;
	}
	public void setUser_count(int user_count){
	this.user_count=user_count;
	}
	public int getUser_count(){
	return user_count;
	}

}
