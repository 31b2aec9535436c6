/*
 * Adds nothing to ArticleAdapter and only narrows the list to the community's article Data, which
 * must be an Article for the super call to accept it.
 */
package com.obronix.cn.adapter.community;

import android.content.Context;

import com.obronix.cn.adapter.home.ArticleAdapter;
import com.obronix.cn.entity.community.article.Data;

import java.util.List;

/**
 * The community tab's article list: the same rows as the home page's {@link ArticleAdapter},
 * each opening its article by "aid".
 */
public class ArticalAdapter extends ArticleAdapter {

    public ArticalAdapter(Context context, List<Data> datas) {
        super(context, datas);
    }
}
