/*
 * Holds the JPush message permission name as a string constant.
 */
package com.obronix.cn;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.obronix.cn.permission.JPUSH_MESSAGE";
    }
}
