/*
 * Lists the three share targets, one button and shareTo branch each.
 */
package com.garvonia.suoping.share;

public enum SharePlatform {
    QQ,
    WEIXIN,
    WEIBO
}
