/*
 * Holds one article record as a mutable bean over BABaseVo. Each private field has a setter that
 * stores the argument unchanged and a getter that returns it, with no validation, conversion or
 * derived values. MainMsgVo carries these objects in its article list. Unset numeric fields read
 * as 0 and unset String fields as null, so callers cannot tell "never set" from a real zero.
 */
package com.obronix.cn.entity.home;

import com.obronix.cn.entity.base.BABaseVo;

public class Article extends BABaseVo {

  /**
   * The article id is a long, while every other numeric field here is an int.
   */
  private long aid;
  private String title;
  private int cid;
  /**
   * hits and true_hits are separate fields, and neither setter touches the other, so a caller
   * updating one must set the other itself.
   */
  private int hits;
  private int true_hits;
  private int type;
  private String form;
  /**
   * The two time fields have different types: create_time is a String stored as given, and
   * add_time is an int. Nothing here converts between them or keeps them in step.
   */
  private String create_time;
  private int add_time;
  private String color;
  private int reply_num;
  private String redirect_url;
  private String keywords;
  private String description;
  private String imgUrl;
  private int sort;
  private int is_special;
  private int status;
  /**
   * articleUrl is independent of redirect_url, and both are stored exactly as passed, including
   * null.
   */
  private String articleUrl;

  public void setAid(long aid) {
    this.aid = aid;
  }

  public long getAid() {
    return aid;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getTitle() {
    return title;
  }

  public void setCid(int cid) {
    this.cid = cid;
  }

  public int getCid() {
    return cid;
  }

  public void setHits(int hits) {
    this.hits = hits;
  }

  public int getHits() {
    return hits;
  }

  public void setTrue_hits(int true_hits) {
    this.true_hits = true_hits;
  }

  public int getTrue_hits() {
    return true_hits;
  }

  public void setType(int type) {
    this.type = type;
  }

  public int getType() {
    return type;
  }

  public void setForm(String form) {
    this.form = form;
  }

  public String getForm() {
    return form;
  }

  public void setCreate_time(String create_time) {
    this.create_time = create_time;
  }

  public String getCreate_time() {
    return create_time;
  }

  public void setAdd_time(int add_time) {
    this.add_time = add_time;
  }

  public int getAdd_time() {
    return add_time;
  }

  public void setColor(String color) {
    this.color = color;
  }

  public String getColor() {
    return color;
  }

  public void setReply_num(int reply_num) {
    this.reply_num = reply_num;
  }

  public int getReply_num() {
    return reply_num;
  }

  public void setRedirect_url(String redirect_url) {
    this.redirect_url = redirect_url;
  }

  public String getRedirect_url() {
    return redirect_url;
  }

  public void setKeywords(String keywords) {
    this.keywords = keywords;
  }

  public String getKeywords() {
    return keywords;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getDescription() {
    return description;
  }

  public void setImgUrl(String imgUrl) {
    this.imgUrl = imgUrl;
  }

  public String getImgUrl() {
    return imgUrl;
  }

  public void setSort(int sort) {
    this.sort = sort;
  }

  public int getSort() {
    return sort;
  }

  public void setIs_special(int is_special) {
    this.is_special = is_special;
  }

  public int getIs_special() {
    return is_special;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public int getStatus() {
    return status;
  }

  public void setArticleUrl(String articleUrl) {
    this.articleUrl = articleUrl;
  }

  public String getArticleUrl() {
    return articleUrl;
  }
}
