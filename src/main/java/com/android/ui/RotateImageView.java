/*
 * Shows an auto-advancing image carousel: a ViewPager fills the view, and a bar along its bottom
 * holds a caption and a row of dot indicators. Each add call appends a Data entry whose ImageView
 * ImageLoader fills later, plus a dot whose id equals the entry's list index, so
 * radioGroup.check(pos) marks the dot of page pos. startPlay schedules run four seconds ahead, run
 * posts to the handler, and the handler advances pos and the pager on the view's thread. Dragging
 * cancels the pending tick, idle schedules a new one, and onPageSelected keeps pos, caption and
 * dot in step.
 */
package com.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RotateImageView extends RelativeLayout implements Runnable,
		View.OnClickListener {

	/**
	 * Read on each startPlay and stopPlay call; it is already true when the constructor body runs,
	 * so autoplay starts there.
	 */
	public boolean isTurn = true;
	private int background_color = Color.argb(Integer.parseInt("88", 16), Integer.parseInt("5e", 16), Integer.parseInt("5e", 16), Integer.parseInt("5e", 16));
	private int text_color = Color.WHITE;
	/**
	 * Dot size in pixels, used for each dot's layout width and height and for the bitmaps drawn by
	 * roundBitmap.
	 */
	private int rb_mm = 8;
	/**
	 * Fill colors of the checked and unchecked dot, handed to roundBitmap by roundDrawable.
	 */
	private int check_color = Color.WHITE;
	private int uncheck_color = Color.GRAY;

	/**
	 * Reads list directly, so every change to list is followed by notifyDataSetChanged.
	 */
	private final MyPagerAdapter adapter = new MyPagerAdapter();
	private Context context;
	private final List<Data> list = new ArrayList<Data>();
	/**
	 * Index of the page on screen, written by the handler and onPageSelected and read by onClick
	 * and add.
	 */
	private int pos = 0;
	private ViewPager viewPager;
	private LinearLayout linearLayout;
	private TextView textView;
	private RadioGroup radioGroup;
	private ScheduledExecutorService scheduledExecutorService;

	public RotateImageView(Context context) {
		this(context, null);
	}

	public RotateImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		viewPager = new ViewPager(context);
		// The pager is added before the bar, so the bar is drawn over the bottom of the images.
		addView(viewPager);
		LayoutParams rlparams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		viewPager.setLayoutParams(rlparams);
		linearLayout = new LinearLayout(context);
		addView(linearLayout);
		rlparams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Pinned to the bottom and stretched across, the bar overlays the pager instead of taking
		// its own row.
		rlparams.addRule(ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		rlparams.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		rlparams.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		linearLayout.setLayoutParams(rlparams);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setPadding(16, 4, 16, 4);
		linearLayout.setBackgroundColor(background_color);
		textView = new TextView(context);
		linearLayout.addView(textView);
		LinearLayout.LayoutParams llparams;
		llparams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the caption take the width left after the dots, which keeps the dots at
		// the right end.
		llparams.weight = 1;
		textView.setGravity(20);
		textView.setLayoutParams(llparams);
		textView.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);
		textView.setTextColor(text_color);
		radioGroup = new RadioGroup(context);
		linearLayout.addView(radioGroup);
		llparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		radioGroup.setGravity(Gravity.CENTER);
		radioGroup.setOrientation(RadioGroup.HORIZONTAL);
		radioGroup.setLayoutParams(llparams);
		// The list is still empty here; pages appear as add is called.
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(pos);
		viewPager.setOnPageChangeListener(onPageChangeListener);
		// The first tick is scheduled now, four seconds ahead, even before any image is added.
		startPlay();
	}
	
	  /**
	   * Created on the thread that builds the view, so page and caption changes here run on that
	   * thread. pos wraps to 0 after the last item; with an empty list, list.get throws and the
	   * catch makes the tick change nothing. Every tick queues the next one.
	   */
	  private final Handler handler = new Handler() {
		    public void handleMessage(Message msg) {
		      super.handleMessage(msg);
		      try {
		        pos = pos +1;
		        pos = pos >= list.size() ? 0 : pos;
		        String text = list.get(pos).title;
		        textView.setText(text == null ? "" : text);
		        // setCurrentItem scrolls the pager, and its return to SCROLL_STATE_IDLE calls
		        // startPlay again, which restarts the wait for the next tick.
		        viewPager.setCurrentItem(pos);
		      } catch (Exception e) {}
		      // A tick that changes no page (none or one image) brings no idle state.
		      startPlay();
		    };
		  };

		  /**
		   * Runs on the executor's thread and only posts a message, so all view changes happen in
		   * handleMessage on the view's thread.
		   */
		  @Override
		  public void run() {
		    handler.obtainMessage().sendToTarget();
		  }
		  
		  private final OnPageChangeListener onPageChangeListener = new OnPageChangeListener() {

		    @Override
		    public void onPageSelected(int position) {
		      // Fires for swipes and for handler ticks; check(pos) finds the right dot because add
		      // gives each dot its list index as id.
		      pos = position;
		      String text = list.get(pos).title;
		      textView.setText(text == null ? "" : text);
		      radioGroup.check(pos);
		    }

		    @Override
		    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		    }

		    @Override
		    public void onPageScrollStateChanged(int state) {
		      // A drag cancels the pending tick; reaching idle after a swipe or a tick's scroll
		      // schedules the next one, so the wait counts from the last page change.
		      switch (state) {
		      case ViewPager.SCROLL_STATE_DRAGGING: // 1
		        stopPlay();
		        break;
		      case ViewPager.SCROLL_STATE_IDLE: // 0
		        startPlay();
		        break;
		      }
		    }
		  };
		  
		/**
		 * Lets callers receive the object passed to add for the page that was tapped.
		 */
		public interface OnImageClickListener {

		    public void onImageClick(Object o);
		        
		  }

		  private OnImageClickListener onImageClickListener;
		  
		  @Override
		  public void onClick(View v) {
		    if (onImageClickListener != null) {
		      onImageClickListener.onImageClick(list.get(pos).object);
		    }
		  }
		  
		  public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
		    this.onImageClickListener = onImageClickListener;
		  }
		  
		  /**
		   * Restarting rather than adding a task means several calls in a row leave one pending
		   * tick, four seconds after the last call.
		   */
		  public void startPlay() {
		    if (isTurn) {
		      // Each call makes a new executor and shuts down the one before, with its pending tick.
		      if (scheduledExecutorService != null)
		        scheduledExecutorService.shutdownNow();
		      scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		      scheduledExecutorService.schedule(this, 4L, TimeUnit.SECONDS);
		    }
		  }

		  /**
		   * Shuts the executor down without replacing it; the next startPlay creates a new one.
		   */
		  public void stopPlay() {
		    if (isTurn) {
		      scheduledExecutorService.shutdownNow();
		    }
		  }

		  /**
		   * GONE takes the caption out of the layout, not just out of sight.
		   */
		  public void hasText(boolean b) {
		    textView.setVisibility(b ? View.VISIBLE : View.GONE);
		  }
		  
		  /**
		   * The loader is sized from this view's layout params, so those must be set before add is
		   * called; the image appears whenever loading finishes.
		   */
		  public void add(Object object, String title, String url) {
		    final ImageView iv = new ImageView(context);
		    iv.setOnClickListener(this);
		    new ImageLoader(context, url, getLayoutParams().width, getLayoutParams().height) {
		      @Override
		      public void onLoaded() {
		        if (bitmap != null) {
		          iv.setImageBitmap(bitmap);
		        }
		      }
		    }.execute();

		    RadioButton radioButton = new RadioButton(context);
		    // Taken before the append below, so the id equals the new entry's index in list.
		    radioButton.setId(list.size());
		    radioGroup.addView(radioButton);
		    // RadioGroup gave the button its own LayoutParams on addView, so this cast holds and
		    // the changes apply to the dot's layout.
		    RadioGroup.LayoutParams p = (RadioGroup.LayoutParams) radioButton.getLayoutParams();
		    p.width = rb_mm;
		    p.height = rb_mm;
		    p.leftMargin = 5;
		    p.rightMargin = 5;
		    // Dots only show position: they take no taps or focus, and the transparent button
		    // drawable leaves the circle background as the only visible part.
		    radioButton.setClickable(false);
		    radioButton.setFocusable(false);
		    radioButton.setButtonDrawable(android.R.color.transparent);
		    radioButton.setBackgroundDrawable(roundDrawable(rb_mm));
		    list.add(new Data(title, object, iv));
		    adapter.notifyDataSetChanged();
		    // The caption is the title of the page on screen.
		    if (pos == list.size() - 1)
		      textView.setText(title == null ? "" : title);
		    // Keeps the dot of the shown page checked; on the first add pos is 0, so this checks
		    // the new dot.
		    radioGroup.check(pos);
		  }

		  /**
		   * The timer keeps running; ticks on an empty list change nothing because of the
		   * handler's catch.
		   */
		  public void clear() {
		    list.clear();
		    radioGroup.removeAllViews();
		    textView.setText("");
		    adapter.notifyDataSetChanged();
		  }

		  private final class MyPagerAdapter extends PagerAdapter {

		    @Override
		    public int getItemPosition(Object object) {
		      // POSITION_NONE makes the pager drop and re-create every page on each
		      // notifyDataSetChanged, so removals by clear take effect.
		      return POSITION_NONE;
		    }

		    @Override
		    public void destroyItem(ViewGroup container, int position, Object object) {
		      // Detaching the view lets instantiateItem attach the same view again later.
		      container.removeView((View) object);
		    }

		    @Override
		    public boolean isViewFromObject(View view, Object object) {
		      return view == object;
		    }

		    @Override
		    public int getCount() {
		      return list.size();
		    }

		    @Override
		    public Object instantiateItem(View container, int position) {
		      // Pages are the stored views; the parent check skips addView for a view still in the
		      // pager, since adding a view that has a parent throws.
		      View view = list.get(position).view;
		      if (view.getParent() == null) {
		        ((ViewPager) container).addView(view);
		      }
		      return view;
		    }
		  }
		  
		  /**
		   * One page: its caption, the object given to click listeners, and the view shown.
		   */
		  private final class Data {

		    public String title;
		    public Object object;
		    public View view;

		    public Data(String title, Object object, View view) {
		      this.title = title;
		      this.object = object;
		      this.view = view;
		    }
		  }
		  
		  private Drawable roundDrawable(int num) {
		    Drawable drawable_false = new BitmapDrawable(roundBitmap(uncheck_color, num));
		    Drawable drawable_true = new BitmapDrawable(roundBitmap(check_color, num));
		    StateListDrawable drawable = new StateListDrawable();
		    // States are matched in order; the first entry covers any state that is not checked,
		    // the second the checked one.
		    drawable.addState(new int[] { -android.R.attr.state_checked }, drawable_false);
		    drawable.addState(new int[] { android.R.attr.state_checked }, drawable_true);
		    return drawable;
		  }

		  /**
		   * Draws a num by num disc: the corner radius is half the width, so the rounded rectangle
		   * becomes a circle, filled with color and then outlined in gray.
		   */
		  private Bitmap roundBitmap(int color, int num) {
		    Bitmap bitmap = Bitmap.createBitmap(num, num, Bitmap.Config.ARGB_8888);
		    Canvas canvas = new Canvas(bitmap);
		    final Paint paint = new Paint();
		    final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		    final RectF rectF = new RectF(rect);
		    // Integer division comes first: num 8 gives radius 4, and an odd num such as 7 gives
		    // 3.
		    final float roundPx = bitmap.getWidth() / 2;
		    paint.setAntiAlias(true);
		    canvas.drawARGB(0, 0, 0, 0);
		    paint.setColor(color);
		    canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		    paint.setStyle(Paint.Style.STROKE);
		    paint.setColor(Color.GRAY);
		    canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		    return bitmap;
		  }
}
