package com.obronix.cn.entity.home;

/**
 * A newest course on the home page: the same record as a recommended course
 * ({@link RecomainCourseListVo}).
 */
public class NewCourseListVo extends RecomainCourseListVo {
}
