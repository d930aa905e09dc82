/*
 * Shows one news page in a WebView, with a back button and a comment button in the header.
 * onCreate reads the ID, TITLE and URL extras, wires up the views and starts loading the URL. The
 * chrome client hides the spinner as the page nears completion. onClick either opens
 * CommentsActivity with the same ID and TITLE or closes the screen.
 */
package com.android.wenmingbingcheng.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.haerbinzhengxie.R;

public class NewsShowActivity extends Activity implements View.OnClickListener {
	Context context;
	private ImageView center;
	private ImageButton left;
	private Button right;
	private ProgressBar pgWebLoad;
	private WebView wvContent;

	private int id;
	private String title;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;
		// A missing ID extra yields 0, and that 0 is passed on unchanged to CommentsActivity.
		id = getIntent().getIntExtra("ID", 0);
		title = getIntent().getStringExtra("TITLE");
		url = getIntent().getStringExtra("URL");
		setContentView(R.layout.activity_newsshow);

		center = (ImageView) findViewById(R.id.imageViewCenter);
		center.setImageResource(R.drawable.word_wmbc);

		left = (ImageButton) findViewById(R.id.imageButtonLeft);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);

		right = (Button) findViewById(R.id.buttonRight);
		right.setVisibility(View.VISIBLE);
		right.setText("评论");
		right.setOnClickListener(this);

		pgWebLoad = (ProgressBar) findViewById(R.id.pgWebLoad);
		pgWebLoad.setVisibility(View.VISIBLE);
		wvContent = (WebView) findViewById(R.id.WVContent);
		wvContent.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		wvContent.getSettings().setDefaultTextEncodingName("utf-8");
		wvContent.getSettings().setJavaScriptEnabled(true);
		// Returning false lets the WebView follow links itself instead of handing them to another
		// app.
		wvContent.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return false;
			}
		});
		wvContent.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// The spinner goes away at 80 percent rather than 100, so a report of 85 already
				// hides it; nothing here shows it again for later page loads.
				if (newProgress >= 80) {
					pgWebLoad.setVisibility(View.GONE);
				}
			}
		});
		// Downloads are handed to the system as a VIEW intent
		wvContent.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		// Loading starts only after all settings and clients are set, so the first progress and
		// download events reach them.
		wvContent.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		// Only the right button is matched by id; the left button, and any other view using this
		// listener, falls to default and closes the screen.
		switch (v.getId()) {
		case R.id.buttonRight:
			Intent intent = new Intent(context, CommentsActivity.class);
			intent.putExtra("ID", id);
			intent.putExtra("TITLE", title);
			startActivity(intent);
			break;
		default:
			finish();
			break;
		}
	}
}
