/*
 * Activity that receives WeChat SDK callbacks. It registers the app, lets the SDK turn the
 * launching intent into an onReq or onResp call, and then finishes at once. A successful share
 * response grants a reward through CommonUtils, using the ShareType left in the static
 * shareCallback; cancel and denial are only logged.
 */
package com.garvonia.suoping.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.garvonia.suoping.image.AppMain;
import com.garvonia.suoping.share.SharePlatform;
import com.garvonia.suoping.share.ShareType;
import com.garvonia.suoping.util.CommonUtils;
import com.garvonia.suoping.util.DebugLog;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    
    private IWXAPI wxApi;
    /**
     * This field is static so the code that starts a share can set it before this activity exists;
     * on success it is passed straight to grantShareReward.
     */
    public static ShareType shareCallback;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        DebugLog.log("WXEntryActivity onCreate()");
        LinearLayout layout = new LinearLayout(this);
        // An empty layout is enough because the activity finishes right after it handles the
        // intent.
        setContentView(layout);
        
        this.wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        this.wxApi.registerApp("YOUR_WECHAT_APP_ID");
        
        this.wxApi.handleIntent(getIntent(), this);
        
        this.finish();
    }
    
    @Override
    protected void onNewIntent(Intent intent) {      
        super.onNewIntent(intent);      
        // setIntent keeps getIntent in step with the newest intent.
        setIntent(intent);      
        this.wxApi.handleIntent(intent, this);
    }
    
    @Override
    public void onReq(BaseReq req) {
        DebugLog.log("onReq");
        
        switch (req.getType()) {
        default:
            return;
        }        
    }

    @Override
    public void onResp(BaseResp resp) {
        DebugLog.log(resp);
        
        // Error codes other than the three listed below pass through with no action.
        switch (resp.errCode) {
        case BaseResp.ErrCode.ERR_OK:
            {
                CommonUtils.grantShareReward(AppMain.getInstance(this), SharePlatform.WEIXIN, shareCallback);
            }
            break;
        
        case BaseResp.ErrCode.ERR_USER_CANCEL:
            {
                DebugLog.log("cancel");
            }
            break;
            
        case BaseResp.ErrCode.ERR_AUTH_DENIED:
            {
                DebugLog.log("denied");
            }
            break;
        }
    }
}
