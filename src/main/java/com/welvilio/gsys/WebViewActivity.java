/*
 * Shows the page whose address arrives in the launching intent's URL extra, in a WebView with
 * JavaScript enabled, and adds a close button that finishes the activity.
 */
package com.welvilio.gsys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;

import com.welvilio.expansion.downloader.R;

public class WebViewActivity extends Activity {
	  private WebView webView;
	  
	  String tag = "GsysWebView";
	  
	  @Override
	  public void onCreate(Bundle savedInstanceState) {
		Log.d(tag,"WebViewActivity onCreate");  
	    Intent intent = getIntent();
	    String url = intent.getStringExtra("URL");
	    Log.d(tag,"WebViewActivity onCreate with url: "+url);  
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.webviewact);
	    
	    Button bt = findViewById( R.id.close_btn);
		bt.setTextColor(Color.parseColor("#000000"));
		bt.setOnClickListener( new OnClickListener() {
		 
		  @Override
		  public void onClick(View v) {
		   // finish returns to whichever activity started this one.
		   finish();
		  }
		 });
	    
	    webView = findViewById(R.id.webView1);
	    // These settings are applied before loadUrl, so they are already in effect for the first
	    // page.
	    webView.getSettings().setLoadsImagesAutomatically(true);
	    webView.getSettings().setJavaScriptEnabled(true);
	    webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
	    webView.loadUrl(url); 
	  }
	}
