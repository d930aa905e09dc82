/*
 * Shows a web page whose address comes from a server template. onCreate sets up the title bar, the
 * progress bar and the WebView, then calls GetTemplate. GetTemplate's HttpTask callback parses the
 * reply and loads the template's mobile URL, and any click sent to this listener closes the
 * screen.
 */
package com.android.wenmingbingcheng.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.haerbinzhengxie.R;
import com.android.httptask.HttpTask;

import gs.common.parser.GsParser;
import gs.common.parser.cms.GetTemplateParser;

public class AboutUsActivity extends Activity implements View.OnClickListener {
    // 左侧按钮
    private ImageButton left;
    // 中间图片
    private ImageView center;

    private WebView wvContent;
    private ProgressBar pgWebLoad;

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        this.setContentView(R.layout.activity_aboutus);

        // ***********标题界面
        center = (ImageView) findViewById(R.id.imageViewCenter);
        center.setImageResource(R.drawable.word_wmbc);

        left = (ImageButton) findViewById(R.id.imageButtonLeft);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(this);

        // 网页加载进度条
        pgWebLoad = (ProgressBar) findViewById(R.id.pgWebLoad);
        pgWebLoad.setVisibility(View.VISIBLE);
        // ***webview
        wvContent = (WebView) findViewById(R.id.WVContent);
        wvContent.getSettings().setDefaultTextEncodingName("utf-8");
        wvContent.getSettings().setJavaScriptEnabled(true);
        // Returning false lets the WebView load clicked links itself instead of handing them to
        // another app.
        wvContent.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        wvContent.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);

                // The bar is hidden once progress reaches 80 rather than 100, so it goes away
                // before the page has fully loaded, and nothing shows it again.
                if (progress >= 80)
                    pgWebLoad.setVisibility(View.GONE);
            }
        });

        GetTemplate(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButtonLeft:
                break;
        }
        // finish runs after the switch for every click, not only the left button, because the case
        // body is empty.
        finish();
    }

    /**
     * Requests template "1". On a non-success code the parser's message is shown as a toast and
     * the WebView stays empty; otherwise gt_http_mobile is loaded into it.
     */
    private void GetTemplate(View v) {
        HttpTask task = new HttpTask(context, true) {
            @Override
            public void onPostResult() {
                GetTemplateParser tempParser = new GetTemplateParser();
                tempParser.parse(result_content);
                if (tempParser.code != GsParser.EC_SUCC) {
                    Toast.makeText(context, tempParser.message, Toast.LENGTH_SHORT).show();
                } else {
                    wvContent.loadUrl(tempParser.template.gt_http_mobile);
                }

            }
        };

        // onCreate passes null, so useView stays unset on this path.
        if (v != null)
            task.useView = v;
        task.addParam("gtId", "1");
        task.url = "http://api.example:8080/service/Cms/GetTemplate.svc";
        task.execute();
    }
}
