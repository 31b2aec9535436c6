/*
 * Turns a JSON response string into a list of objects of a given class using Gson. It accepts
 * three shapes: an envelope with err_code and err_msg, a bare array of objects, or one bare
 * object. Rejected envelopes and bare objects that fail to parse give null instead of a list. The
 * entity field is a separate holder that resolveEntity does not touch.
 */
package com.obronix.cn.service;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.obronix.cn.utils.Logs;

import java.util.ArrayList;
import java.util.List;

public class ResultManager<T> {
	private static final String TAG = "ResultManager";

	private T entity;

	public T getEntity() {
		return entity;
	}

	public void setEntity(T entity) {
		this.entity = entity;
	}

	public ResultManager() {
		super();
	}

	/**
	 * Callers get null from the failure branches, so ListUtils.isEmpty covers both the null and
	 * the empty result.
	 */
	public List<T> resolveEntity(Class<T> classOfT, String jsonStr, String describeStr) {
		Gson gson = new Gson();
		List<T> list = new ArrayList<T>();
		// Any "err_code" in the text of an object picks the envelope path, even text inside the
		// data. The has() check below then needs it as a top-level key, or the result is null.
		if (jsonStr.contains("err_code") && !jsonStr.startsWith("[{")) {
			JsonObject jsonObject = new JsonParser().parse(jsonStr).getAsJsonObject();
			if (jsonObject.has("err_code")) {
				JsonElement errorCodeJsonElement = jsonObject.get("err_code");
				// getAsString lets both numeric 1 and the string "1" count as success; any other
				// code logs err_msg and returns null.
				if (errorCodeJsonElement.getAsString().equals("1")) {
					Logs.e(TAG + " TAB", "返回成功");
					if (jsonObject.has("err_msg")) {
						try {
							JsonElement resultJsonElement = jsonObject.get("err_msg");
							// On success err_msg carries the payload: an array yields one item per
							// entry, and a single object yields a one-item list.
							if (resultJsonElement.isJsonArray()) {
								JsonArray jsonArray = resultJsonElement.getAsJsonArray();
								for (int i = 0; i < jsonArray.size(); i++) {
									JsonElement jsonElement = jsonArray.get(i);// 下面这种转换是将json和List<T>相适应，不会再报类型转换错误
									T result = gson.fromJson(jsonElement, classOfT);
									list.add(result);
								}
							} else { // 它是一个Object
								T result = gson.fromJson(resultJsonElement, classOfT);
								Logs.e(TAG + " TAB", "返回成功结果：" + result);
								list.add(result);
							}
						} catch (JsonSyntaxException e) {
							Logs.e(TAG + " TAB", "返回失败" + e);
							// A payload that does not fit classOfT throws away any partly filled
							// list.
							list = null;
						}
					} else {
						list = null;
					}
				} else {
					Logs.e(TAG + " TAB", "错误信息为：" + jsonObject.get("err_msg"));
					list = null;
				}
			} else {
				Logs.e(TAG + " TAB", "返回失败");
				list = null;
			}
		} else if (jsonStr.startsWith("[{")) {
			JsonArray jsonArray = new JsonParser().parse(jsonStr).getAsJsonArray();
			for (int i = 0; i < jsonArray.size(); i++) {
				JsonElement jsonElement = jsonArray.get(i);
				T result = gson.fromJson(jsonElement, classOfT);
				list.add(result);
			}
		} else {
			// Text that is not an array is read as one object; a parse error or a primitive such
			// as a number is caught and gives null.
			try {
				JsonObject jsonObject = new JsonParser().parse(jsonStr).getAsJsonObject();
				T result = gson.fromJson(jsonObject, classOfT);
				list.add(result);
			} catch (Exception e) {
				list = null;
			}
		}
		return list;
	}

}
