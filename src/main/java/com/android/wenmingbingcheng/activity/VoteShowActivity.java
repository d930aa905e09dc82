/*
 * Shows one vote choice's title, text and picture, all passed in as extras by the caller. The
 * placeholder image appears at once, and an ImageLoader replaces it when a bitmap arrives. The
 * back button closes the screen.
 */
package com.android.wenmingbingcheng.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.haerbinzhengxie.MyApplication;
import com.android.haerbinzhengxie.R;
import com.android.utils.ImageLoader;

public class VoteShowActivity extends Activity implements View.OnClickListener {
  Context context;
  private ImageView center;
  private ImageButton left;

  private ImageView imageView;
  private TextView textView;
  private TextView content;

  private String choice_image;
  private String choice_title;
  private String choice_content;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = this;
    // A quarter of the screen width is handed to the loader; on a screen 1080 pixels wide that is
    // 270.
    int w = MyApplication.metrics.widthPixels / 4;
    choice_image = getIntent().getStringExtra("choice_image");
    choice_title = getIntent().getStringExtra("choice_title");
    choice_content = getIntent().getStringExtra("choice_content");
    setContentView(R.layout.activity_voteshow);

    center = (ImageView) findViewById(R.id.imageViewCenter);
    center.setImageResource(R.drawable.word_wmbc);

    left = (ImageButton) findViewById(R.id.imageButtonLeft);
    left.setVisibility(View.VISIBLE);
    left.setOnClickListener(this);

    imageView = (ImageView) findViewById(R.id.imageView1);
    textView = (TextView) findViewById(R.id.textView1);
    content = (TextView) findViewById(R.id.textView2);

    textView.setText(choice_title);
    content.setText(choice_content);
    // The placeholder stays if loading yields no bitmap, since onLoaded only swaps in a non-null
    // one.
    imageView.setImageResource(R.drawable.default_photo);
    ImageLoader task = new ImageLoader(context, choice_image, w, 0, 0) {
      @Override
      public void onLoaded() {
        if (bitmap != null) {
          imageView.setImageBitmap(bitmap);
        }
      }
    };
    task.execute(0);
  }

  @Override
  public void onClick(View v) {
    // Only the back button registers this listener, so any click here means leaving.
    finish();
  }
}
