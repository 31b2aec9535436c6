/*
 * Holds a short record of a written item: an int id, the title text and three int counters, each
 * read and written through a matching get/set pair with no checks. It shares its simple name with
 * com.obronix.cn.entity.course.Data, so code that uses both must qualify one of them.
 */
package com.obronix.cn.entity.community.write;

import com.obronix.cn.entity.base.BABaseVo;

public class Data extends BABaseVo {
	private int write_id;
	private String title;
	private int reply_count;
	private int good_count;
	private int hits;
	public void setWrite_id(int write_id){
		this.write_id = write_id;
	}
	public int getWrite_id(){
		return write_id;
	}
	public void setTitle(String title){
		this.title = title;
	}
	public String getTitle(){
		return title;
	}
	public void setReply_count(int reply_count){
		this.reply_count = reply_count;
	}
	public int getReply_count(){
		return reply_count;
	}
	public void setGood_count(int good_count){
		this.good_count = good_count;
	}
	public int getGood_count(){
		return good_count;
	}
	public void setHits(int hits){
		this.hits = hits;
	}
	public int getHits(){
		return hits;
	}

}
