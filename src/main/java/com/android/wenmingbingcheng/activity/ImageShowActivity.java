/*
 * Shows one image full screen. The IMGPATH extra is rewritten and then fetched by an ImageLoader.
 * onLoaded closes the screen when no bitmap came back; otherwise it sets the bitmap, scaled down
 * when it is larger than the display.
 */
package com.android.wenmingbingcheng.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.haerbinzhengxie.MyApplication;
import com.android.haerbinzhengxie.R;
import com.android.utils.ImageLoader;

public class ImageShowActivity extends Activity {

    // 显示的图片
    private ImageView imageView;
    // 图片地址
    String path;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        path = getIntent().getExtras().getString("IMGPATH");
        System.out.println("1:" + path);

        // Only the first matching suffix is rewritten, and replace changes every occurrence of it:
        // "a-1.jpg" becomes "a.jpg", and a path with neither suffix is kept as it is.
        if (path.indexOf("-1.jpg") != -1) {
            path = path.replace("-1.jpg", ".jpg");
        } else if (path.indexOf("-2.jpg") != -1) {
            path = path.replace("-2.jpg", ".jpg");
        }

        System.out.println("2:" + path);

        // Both window calls come before setContentView, because requestWindowFeature must be
        // called before content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_imageshow);

        imageView = (ImageView) findViewById(R.id.imageView1);
        LinearLayout.LayoutParams paramsImg = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        paramsImg.width = MyApplication.metrics.widthPixels;
        paramsImg.height = MyApplication.metrics.heightPixels;

        ImageLoader imageLoader = new ImageLoader(ImageShowActivity.this, path, 0, 0) {
            @Override
            public void onLoaded() {
                // A failed load ends the activity rather than leaving an empty view.
                if (bitmap == null) {
                    finish();
                } else {
                    int tw = bitmap.getWidth();
                    int th = bitmap.getHeight();
                    // Scaling runs when either side is larger than the screen. For a 2000x1000
                    // bitmap on a 1080x1920 display, tw >= th, so w becomes 1080 and h stays 0. A
                    // portrait bitmap passes only h instead.
                    if (tw > MyApplication.metrics.widthPixels
                            || th > MyApplication.metrics.heightPixels) {
                        int w = 0, h = 0;
                        if (tw >= th) {
                            w = MyApplication.metrics.widthPixels;
                        } else {
                            h = MyApplication.metrics.heightPixels;
                        }
                        imageView.setImageBitmap(ImageLoader.zoomImage(bitmap, w, h));
                    } else {
                        imageView.setImageBitmap(bitmap);
                    }
                }
            }
        };
        imageLoader.execute(0);
    }
}
