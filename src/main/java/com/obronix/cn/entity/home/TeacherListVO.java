package com.obronix.cn.entity.home;

import com.obronix.cn.entity.base.BABaseVo;

/**
 * A teacher of the home page's teacher list. The app keeps the list but reads none of its fields.
 */
public class TeacherListVO extends BABaseVo {
}
