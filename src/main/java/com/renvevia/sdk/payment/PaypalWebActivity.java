/*
 * Opens the PayPal URL handed over by PaymentActivity in a full-screen WebView. It rebuilds
 * PaymentInfo from the copied extras, and it exposes a PaypalJsInterface only while the URL being
 * loaded lies under the SDK server root. Navigating elsewhere removes the bridge before loading.
 */
package com.renvevia.sdk.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvevia.sdk.RenveviaSdk;
import com.renvevia.sdk.utils.ProgressUtils;
import com.renvevia.sdk.vo.PaymentInfo;

/**
 * paypal支付WebView
 *
 */
public class PaypalWebActivity extends Activity {

    private WebView webview ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Intent intent = getIntent();
        // PaymentActivity's handler sets payURL from the page's onOrderCreate JSON. The other
        // extras were copied from PaymentActivity's own intent.
        String url = intent.getStringExtra("payURL");
            
        webview = new WebView(this);
        webview.getSettings().setJavaScriptEnabled(true);
        PaymentInfo payInfo = new PaymentInfo();
        payInfo.setUserId(intent.getStringExtra("userId"));
		payInfo.setRoleId(intent.getStringExtra("roleId"));
		payInfo.setRoleName(intent.getStringExtra("roleName"));
		payInfo.setRoleGrade(intent.getIntExtra("roleGrade", 0));
		payInfo.setServerId(intent.getStringExtra("serverId"));
		payInfo.setServerName(intent.getStringExtra("serverName"));
		payInfo.setPayAmount(intent.getDoubleExtra("payAmount", 0));
		payInfo.setCustomInfo(intent.getStringExtra("customInfo"));
		final Object jsInterface = createJsInterface(payInfo);
		// The trailing slash means only paths below the root match; for example, root/pay matches
		// but rootX/pay does not.
		final String serverRoot = RenveviaSdk.getInstance().getServerRoot(this) + "/";
		// This check is needed because shouldOverrideUrlLoading is not called for the first
		// loadUrl below.
		if (url.startsWith(serverRoot)) {	// renveviaSdk接口只给充值服务器的页面
			webview.addJavascriptInterface(jsInterface, "renveviaSdk");
		}
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The bridge is decided again for each navigation, before that URL is loaded.
                if (url.startsWith(serverRoot)) {
                    view.addJavascriptInterface(jsInterface, "renveviaSdk");
                } else {
                    view.removeJavascriptInterface("renveviaSdk");
                }
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after each page, and dismisses the dialog shown before the first load.
                ProgressUtils.dismiss();
            }
        });
        ProgressUtils.show(this, "请稍候", "正在进入PayPal...");
        webview.loadUrl(url);

		setContentView(webview);
    }

    private Object createJsInterface(PaymentInfo payInfo) {
        return new PaypalJsInterface(this, payInfo);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Reports exit to the SDK. super finishes only this activity, so PaymentActivity stays
			// open underneath.
			RenveviaSdk.getInstance().onExitPayment();
		}
		return super.onKeyDown(keyCode, event);
	}

}
