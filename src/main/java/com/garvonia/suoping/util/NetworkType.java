/*
 * Result of CommonUtils.getNetworkType; ERROR means neither Wi-Fi nor mobile is connected.
 */
package com.garvonia.suoping.util;

/**
 * 网络类型
 */
public enum NetworkType {
    ERROR, WIFI, MOBILE;
}
