/*
 * Holds the app's REST endpoint URLs, each built by appending a path to one base address. The base
 * comes from the api.base.url system property, or a default host when that property is absent.
 * Every endpoint field is concatenated once, during class initialisation, from the base at that
 * moment. All fields are public, static and not final, so any caller may reassign them.
 */
package com.obronix.cn.constant;

public class ServiceUrlManager {

    /**
     * 服务基地址
     */
    public static String ServiceBaseUrl = System.getProperty("api.base.url", "https://api.learning.example");
    /**
     * 获取服务基础地址
     */
    public static String getServiceBaseUrl() {
        // Returns the current base, which differs from the base the endpoint fields hold once
        // setServiceBaseUrl has changed it.
        return ServiceBaseUrl;
    }

    /**
     * 设置服务基础地址
     */
    public static void setServiceBaseUrl(String serviceBaseUrl) {
        // Changes only the base field. MAIN_MSG, LOGIN and the other endpoints were concatenated
        // at class initialisation, so they keep the old host unless reassigned themselves.
        ServiceBaseUrl = serviceBaseUrl;
    }


    /**
     * 首页:/home_recommend
     */
    public static String MAIN_MSG = ServiceBaseUrl + "/home_recommend";

    /**
     * 首页 -> 课程评论区:/course_comment
     */
    public static String COURSE_COMMENT = ServiceBaseUrl + "/course_comment";

    /**
     * 首页 -> 课程收藏:/course_collection
     */
    public static String COURSE_COLLECT = ServiceBaseUrl + "/course_collection";

    /**
     * 发现列表:/find_article
     *          /find_ask
     *          /find_write
     */
    public static String ARTICAL = ServiceBaseUrl + "/find_article";
    /**
     * Q&A list endpoint of the discovery section, next to the article list above; ASK_DETAIL
     * fetches a single question.
     */
    public static String WENDA = ServiceBaseUrl + "/find_ask";
    /**
     * Essay list endpoint; WRITE_DETAIL below fetches a single essay.
     */
    public static String WRITE = ServiceBaseUrl + "/find_write";

    /**
     * 问题详情:/ask_detail
     */
    public static String ASK_DETAIL = ServiceBaseUrl + "/ask_detail";

    /**
     * 文章详情:/article_detail
     */
    public static String ARTICAL_DETAIL = ServiceBaseUrl + "/article_detail";

    /**
     * 随笔详情:/write_detail
     */
    public static String WRITE_DETAIL = ServiceBaseUrl + "/write_detail";

    /**
     * 学堂列表:/course
     */
    public static String COURSE = ServiceBaseUrl + "/course";

    /**
     * 课程&试题等详情:/course_detail_code
     */
    public static String COURSE_DETAIL_CODE = ServiceBaseUrl + "/course_detail_code";

    /**
     * 用户信息:/user
     */
    public static String USER_MSG = ServiceBaseUrl + "/user";

    /**
     * 发送验证码:/login/var_code
     */
    public static String SEND_CODE = ServiceBaseUrl + "/login/var_code";

    /**
     * 登录:/login
     */
    public static String LOGIN = ServiceBaseUrl + "/login";

    /**
     * 退出登录:/exit_login
     */
    public static String EXIT_LOGIN = ServiceBaseUrl + "/exit_login";

    /**
     * 注册:/register
     */
    public static String REGISTER = ServiceBaseUrl + "/register";

    /**
     * 个人 -> 个人信息:/person_info
     */
    public static String PERSONAL_SET = ServiceBaseUrl + "/person_info";

    /**
     * 意见反馈:/advice
     */
    public static String ADVICE = ServiceBaseUrl + "/advice";

    /**
     * 个人 -> 我的收藏:/mycollect
     */
    public static String MYCOLLECT = ServiceBaseUrl + "/mycollect";

    /**
     * 个人 ->我的学习:/user_learn
     */
    public static String MyPREVIEW = ServiceBaseUrl + "/user_learn";

    /**
     * 个人职业选择:/occupation_choose
     */
    public static String OCCUPATION_CHOOSE = ServiceBaseUrl + "/occupation_choose";

    /**
     * 个人 -> 系列课程:/series_course
     */
    public static String series_course = ServiceBaseUrl + "/series_course";

    /**
     * 个人 -> 提问回复:/ask_reply
     */
    public static String ASK_REPLY = ServiceBaseUrl + "/ask_reply";

    /**
     * 个人 -> 搜索:/search
     */
    public static String SEARCH = ServiceBaseUrl + "/search";

    /**
     *个人 -> 上传用户头像:/upload_avater
     */
    public static String upload_avater = ServiceBaseUrl + "/upload_avater";

    /**
     * 个人 -> 关于我们:/about_us
     */
    public static String about_us = ServiceBaseUrl + "/about_us";

    /**
     * 个人 -> 版本更新:/version
     */
    public static String VERSION_UPDATE = ServiceBaseUrl + "/version";
}
