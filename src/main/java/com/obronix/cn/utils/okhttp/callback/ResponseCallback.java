/*
 * Declares request callbacks: success with a string payload, two failure overloads taking code and
 * message strings, and finish.
 */
package com.obronix.cn.utils.okhttp.callback;

/*
* 当前自定义的请求回调的方法
* */
public interface ResponseCallback {


    void OnSuccess(String classinfo);

    void OnFail(String code, String bug, String isotherLogin);

    void OnFail(String code, String bug);

    void OnFinsh();


}
