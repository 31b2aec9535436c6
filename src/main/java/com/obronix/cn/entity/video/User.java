package com.obronix.cn.entity.video;

/**
 * The user on the course screen: the same profile as
 * {@link com.obronix.cn.entity.personal.person.User}.
 */
public class User extends com.obronix.cn.entity.personal.person.User {
}
