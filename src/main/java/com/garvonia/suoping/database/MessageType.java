package com.garvonia.suoping.database;

public enum MessageType{
    NONE,
    NEWS,           // 新闻
    INSTANT_MSG,    // 及时信息
    TIME_MSG,       // 定时信息
    FIX_COLUMN,     // 固定栏目
    DEPTH_SETTING,  // 涉深设置
    SOFTWARE_STRATEGY,  // 软件策略
    XIAO_XI,        // 消息
    GONG_GAO,       // 公告
    JIE_RI,          // 节日
}
