package com.obronix.cn.entity.home;

import com.obronix.cn.entity.community.wenda.Data;

/**
 * A question on the home page: the same record as a question of the community list
 * ({@link Data}).
 */
public class WendaListVo extends Data {
}
