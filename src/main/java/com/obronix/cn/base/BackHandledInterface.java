/*
 * Lets a fragment register itself with its host as the current fragment for back-key handling.
 */
package com.obronix.cn.base;

import com.obronix.cn.fragment.BaseFragment;

/**
 * 当Fragment要处理回退键的时候，一定要将其设置为当前Fragment
 * @describe 交互接口
 */
public interface BackHandledInterface{
    public abstract void setSelectedFragment(BaseFragment selectedFragment);
}
