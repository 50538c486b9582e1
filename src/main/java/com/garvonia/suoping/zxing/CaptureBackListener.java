/*
 * Back handler for the scan screen's HeaderBar; it finishes CaptureBarcodeActivity without setting
 * a result.
 */
package com.garvonia.suoping.zxing;

import com.garvonia.suoping.common.BackListener;

/**
 * 返回按钮，响应
 * 
 */
class CaptureBackListener implements BackListener {

    final CaptureBarcodeActivity activity;
    
    CaptureBackListener(CaptureBarcodeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onBack() {
        // 直接退出
        activity.finish();
    }
}
