package com.obronix.cn.entity.base;

import java.io.Serializable;

/**
 * 这是一个父类， 任何实体都需要实现 {@link Serializable} 序列化接口
 */
public class BABaseVo implements Serializable {
    /** 序列化版本 */
    private static final long serialVersionUID = -2579386368620865598L;
}
