package com.obronix.cn.entity.base;

/**
 * Base of the entity-package value objects named BaseVo: the same serializable base as
 * {@link com.obronix.cn.utils.okhttp.BaseVo}.
 */
public class BaseVo extends com.obronix.cn.utils.okhttp.BaseVo {
}
