/*
 * Null-safe emptiness check for lists, treating null as empty.
 */
package com.obronix.cn.utils;

import java.util.List;

public class ListUtils {

	/**
	 * 判断集合是否为空
	 */
	public static <T> boolean isEmpty(List<T> list) {
		return list == null || list.size() == 0;
	}
}
