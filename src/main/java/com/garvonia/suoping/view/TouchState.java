package com.garvonia.suoping.view;

/**
 * NONE is the state when no touch is active.
 */
enum TouchState {
    // 将touch state定义为enum:
    NONE, // 表示没有touch
    TOUCH_IN, // 开始touch
    TOUCH_OUT // touch结束
}
