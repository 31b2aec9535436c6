/*
 * Groups the lists that make up the home page, one List per section, with getters and setters that
 * pass the list reference straight through. Every list is null until its setter runs, so readers
 * must handle null as well as an empty list. The recommended-course list is the only field
 * reachable through two accessor pairs.
 */
package com.obronix.cn.entity.home;

import com.obronix.cn.entity.base.BaseVo;

import java.util.List;

/**
 * -------------------------------------------<br/>
 * Description:首页各种信息列表
 * <br/>
 */
public class MainMsgVo extends BaseVo {

    private List<AdverListVo> adver_list;//广告列表

    private List<SliderNavListVo> slider_nav_list; //分类列表

    private List<SpecialCourseListVo> spec_course_list; //专题列表

    private List<TeacherListVO> teacher; //教师列表

    private List<RecomainCourseListVo> recommend_course_list; //推荐课程列表

    private List<NewCourseListVo> news_course_lists; //最新课程列表

    private List<Article> article; //文章列表

    private List<WendaListVo> wenda; //问答列表

    public List<Article> getArticle() {
        return article;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getArticle. The other setters here behave the same way.
     */
    public void setArticle(List<Article> article) {
        this.article = article;
    }

    public List<WendaListVo> getWenda() {
        return wenda;
    }

    public void setWenda(List<WendaListVo> wenda) {
        this.wenda = wenda;
    }

    public List<AdverListVo> getAdver_list() {
        return adver_list;
    }

    public void setAdver_list(List<AdverListVo> adver_list) {
        this.adver_list = adver_list;
    }

    public List<SliderNavListVo> getSlider_nav_list() {
        return slider_nav_list;
    }

    public void setSlider_nav_list(List<SliderNavListVo> slider_nav_list) {
        this.slider_nav_list = slider_nav_list;
    }

    public List<SpecialCourseListVo> getSpec_course_list() {
        return spec_course_list;
    }

    public void setSpec_course_list(List<SpecialCourseListVo> spec_course_list) {
        this.spec_course_list = spec_course_list;
    }

    /**
     * getRecomainCourseListVos and setRecomainCourseListVos read and write the same
     * recommend_course_list field as getRecommend_course_list and setRecommend_course_list. A
     * value set through either pair is returned by both getters, and whichever setter is called
     * last wins.
     */
    public List<RecomainCourseListVo> getRecomainCourseListVos() {
        return recommend_course_list;
    }

    public void setRecomainCourseListVos(List<RecomainCourseListVo> recomainCourseListVos) {
        this.recommend_course_list = recomainCourseListVos;
    }

    public List<RecomainCourseListVo> getRecommend_course_list() {
        return recommend_course_list;
    }

    public void setRecommend_course_list(List<RecomainCourseListVo> recommend_course_list) {
        this.recommend_course_list = recommend_course_list;
    }

    public List<TeacherListVO> getTeacher() {
        return teacher;
    }

    public void setTeacher(List<TeacherListVO> teacher) {
        this.teacher = teacher;
    }

    public List<NewCourseListVo> getNews_course_lists() {
        return news_course_lists;
    }

    public void setNews_course_lists(List<NewCourseListVo> news_course_lists) {
        this.news_course_lists = news_course_lists;
    }
}
