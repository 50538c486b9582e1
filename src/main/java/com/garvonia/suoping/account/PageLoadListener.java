/*
 * Callback pair that MyWebViewClient calls on page start, and on page finish or error, to toggle a
 * loading indicator.
 */
package com.garvonia.suoping.account;

/**
 * Web页面加载事件
 *
 */
public interface PageLoadListener {
  public void showLoading();

  public void hideLoading();
}
