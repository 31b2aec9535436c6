package com.obronix.cn.entity.community.article;

import com.obronix.cn.entity.home.Article;

/**
 * One article of the community article list: the same record as a home page
 * {@link Article}.
 */
public class Data extends Article {
}
