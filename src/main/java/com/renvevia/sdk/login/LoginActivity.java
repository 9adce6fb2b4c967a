/*
 * Shows the login server's page full screen in a WebView with JavaScript on and a LoginJsInterface
 * bound under the name renveviaSdk, so the page can call back into the SDK. The server root comes
 * from RenveviaSdk. Links under that root stay in the WebView, and any other link opens in an
 * external viewer. A progress dialog covers the first load until a page finishes, and pressing
 * back tells RenveviaSdk that login was left.
 */
package com.renvevia.sdk.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvevia.sdk.RenveviaSdk;
import com.renvevia.sdk.utils.ProgressUtils;

/**
 * 登录使用的activity，使用WebView加载登录页面
 */
public class LoginActivity extends Activity {

	private static final String LOGIN_PATH = "/login/index.html";

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both window requests must come before setContentView, which is why the content view is
		// set last.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		String serverRoot = RenveviaSdk.getInstance().getServerRoot(this);

		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new LoginJsInterface(this), "renveviaSdk");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The trailing slash stops a URL that only begins with the same text as the root,
				// such as a longer port number, from staying in the WebView.
				if (url.startsWith(serverRoot + "/")) {
					return false;
				}
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));	// 登录服务器以外的页面用浏览器打开
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				ProgressUtils.dismiss();
			}
		});

		ProgressUtils.show(this, "请稍候", "正在进入登录...");
		webView.loadUrl(serverRoot + LOGIN_PATH);

		setContentView(webView);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			RenveviaSdk.getInstance().onExitLogin();
		}
		// Back still goes to super, so the activity also closes after the exit is reported.
		return super.onKeyDown(keyCode, event);
	}
}
