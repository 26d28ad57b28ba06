/*
 * Shows the privacy policy page in a WebView, but only when PermissionChecker reports a grant;
 * otherwise it opens system settings with request code 100 and loads nothing. Every link
 * navigation is kept inside the same WebView, and cache and history are cleared before use. A
 * touch listener drops multi-finger gestures and pins single-finger touches to their starting x.
 * Static accessors let the anonymous listeners read and write the activity's fields.
 */
package com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.lantavel.keyboardtheme.keyboardcustom.editor.R;

import permissions.PermissionChecker;


public class KeyboardThemesEmojiFonts_Priavcy_Webview extends AppCompatActivity {
    /**
     * x position from the last ACTION_DOWN, reused for the MOVE, UP and CANCEL events that follow
     * it.
     */
    public float touchX;
    public WebView webView;

    /**
     * The constructor ignores both arguments, so the WebView gets default chrome-client behaviour.
     */
    public class CustomChromeClient extends WebChromeClient {
        public CustomChromeClient(KeyboardThemesEmojiFonts_Priavcy_Webview keyboardThemesEmojiFonts_Priavcy_Webview, Context context) {
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.keyboard_themes_emoji_fonts_activity_priavcy__webview);
        this.webView = (WebView) findViewById(R.id.webview);
        LayoutInflater from = LayoutInflater.from(this);
        // The page loads only on a grant; without one the WebView stays blank behind the settings
        // screen.
        if (PermissionChecker.isGranted(getApplicationContext())) {
            webView.loadUrl("https://keyboard-themes.example/2022/08/privacy-policy.html?m=1");
        } else {
            startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 100);
        }
        webView.setWebChromeClient(new CustomChromeClient(this,this));
        webView.setWebViewClient( new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start, finish or error asks the activity to rebuild its options menu.
                invalidateOptionsMenu();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                invalidateOptionsMenu();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                invalidateOptionsMenu();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String str) {
              getWebView(KeyboardThemesEmojiFonts_Priavcy_Webview.this).loadUrl(str);
                return true;
            }
        });
        // Passing true also removes cached files on disk, not only the in-memory cache.
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        // Blocks multi-touch and pins the touch to its starting x to prevent horizontal scrolling
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Consuming every multi-pointer event stops pinch zoom from reaching the WebView.
                if (motionEvent.getPointerCount() > 1) {
                    return true;
                }
                int action = motionEvent.getAction();
                // DOWN records x. MOVE, UP and CANCEL are replaced with that x, so only vertical
                // movement passes through. Returning false lets the WebView still handle the event.
                if (action == MotionEvent.ACTION_DOWN) {
                    setTouchX(KeyboardThemesEmojiFonts_Priavcy_Webview.this, motionEvent.getX());
                    return false;
                } else if (action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
                    return false;
                } else {
                   motionEvent.setLocation(getTouchX( KeyboardThemesEmojiFonts_Priavcy_Webview.this), motionEvent.getY());
                    return false;
                }
            }
        });
    }

    public static WebView getWebView(KeyboardThemesEmojiFonts_Priavcy_Webview activity) {
        return activity.webView;
    }

    public static float getTouchX(KeyboardThemesEmojiFonts_Priavcy_Webview activity) {
        return activity.touchX;
    }

    /**
     * Stores the value and returns it, so a caller can use the assignment as an expression.
     */
    public static float setTouchX(KeyboardThemesEmojiFonts_Priavcy_Webview activity, float f) {
        activity.touchX = f;
        return f;
    }
}
