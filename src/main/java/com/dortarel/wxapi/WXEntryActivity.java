/*
 * A short-lived activity that hands its launch intent to WeChatModule.handleIntent and then
 * finishes without showing anything.
 */
package com.dortarel.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.theweflex.react.WeChatModule;

public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WeChatModule.handleIntent(getIntent());

        this.finish();
    }
}
