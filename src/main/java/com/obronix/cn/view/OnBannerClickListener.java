/*
 * Single-method callback type invoked by BannerView's page click listeners.
 */
package com.obronix.cn.view;

/**
 * Called when a BannerView page is tapped, with that page's position.
 */
public interface OnBannerClickListener {
    void onItemClick(int position);
}
