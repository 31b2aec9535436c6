/*
 * Carries the list-row form of a video, with the same ids, name, intro, type, add time, counters,
 * recommendation, sort, login flag and P豆 fields as Course_media. It lacks Course_media's source,
 * task, video, cover and content. Every member is a private field with a one-line getter and
 * setter, so unset fields stay 0 or null.
 */
package com.obronix.cn.entity.video;

import com.obronix.cn.entity.base.BABaseVo;

public class Media_list extends BABaseVo{
	
		
		private long media_id;
		
		private int chapter_id;
		
		private int course_id;
		
		private String media_name;
		
		private String media_info;
		
		private int media_type;
		
		/**
		 * As in Course_media, the add time is a plain int, and this class does no conversion on
		 * it.
		 */
		private int add_time;
		
		private int hits;
		
		private int follow;
		
		private String url;
		
		private String commend_id;
		
		private String seo_img;
		
		private int sort;
		
		/**
		 * Stored as an int flag; this class does not check its values.
		 */
		private int unneedlogin;
	
		private int pdou;

		/**
		 * Accepts an int that is widened into the long media_id, so values outside int range
		 * cannot be set here even though getMedia_id returns a long.
		 */
		public void setMedia_id(int media_id){
			this.media_id = media_id;
		}
		
		public long getMedia_id(){
			return media_id;
		}

		public void setChapter_id(int chapter_id){
			this.chapter_id = chapter_id;
		}
		
		public int getChapter_id(){
			return chapter_id;
		}

		public void setCourse_id(int course_id){
			this.course_id = course_id;
		}
		
		public int getCourse_id(){
			return course_id;
		}

		public void setMedia_name(String media_name){
			this.media_name = media_name;
		}
		
		public String getMedia_name(){
			return media_name;
		}

		public void setMedia_info(String media_info){
			this.media_info = media_info;
		}
		
		public String getMedia_info(){
			return media_info;
		}

		public void setMedia_type(int media_type){
			this.media_type = media_type;
		}
		
		public int getMedia_type(){
			return media_type;
		}

		public void setAdd_time(int add_time){
			this.add_time = add_time;
		}
		
		public int getAdd_time(){
			return add_time;
		}

		public void setHits(int hits){
			this.hits = hits;
		}
		
		public int getHits(){
			return hits;
		}

		public void setFollow(int follow){
			this.follow = follow;
		}
		
		public int getFollow(){
			return follow;
		}

		public void setUrl(String url){
			this.url = url;
		}
		
		public String getUrl(){
			return url;
		}

		public void setCommend_id(String commend_id){
			this.commend_id = commend_id;
		}
		
		public String getCommend_id(){
			return commend_id;
		}

		public void setSeo_img(String seo_img){
			this.seo_img = seo_img;
		}
		
		public String getSeo_img(){
			return seo_img;
		}

		public void setSort(int sort){
			this.sort = sort;
		}
		
		public int getSort(){
			return sort;
		}

		public void setUnneedlogin(int unneedlogin){
			this.unneedlogin = unneedlogin;
		}
		
		public int getUnneedlogin(){
			return unneedlogin;
		}

		public void setPdou(int pdou){
			this.pdou = pdou;
		}
		
		public int getPdou(){
			return pdou;
		}

	}
