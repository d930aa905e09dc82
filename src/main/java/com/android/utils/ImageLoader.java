/*
 * Loads a Bitmap for imageUrl at width by height on a background thread and hands it to onLoaded
 * on the main thread through the bitmap field. doInBackground tries, in order, a shared
 * soft-reference memory cache, a local file named by the cache key, imageUrl as a local path, and
 * then a network download, which is scaled, optionally rounded, cached and saved to that file.
 * Static helpers for sampling, scaling, rounding, cropping and saving serve that path and can be
 * called on their own.
 */
package com.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;

import com.android.application.FilePath;
import com.utils.MD5Utils;
import com.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ImageLoader extends AsyncTask<Object, Integer, Integer>{
	public final static int FAIL=0;// 图片加载失败
	public final static int SUCC=1;//图片加载成功
	public final static int NETERR=-1;// 网络连接错误
	
	public final static int TYPE_ROUND=1;// 圆形图片
	
	/**
	 * Shared by all loaders, which may run in parallel. Soft references can be cleared under memory
	 * pressure, and a cleared entry reads back as null, which leads to a reload.
	 */
	public static Map<String, SoftReference<Bitmap>> publicCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>();
	
	public boolean isCache=true;// 是否缓存进内存
	public boolean isSave=true;// 是否保存到手机
	public boolean isFlush=false;// 是否跳过本地文件直接从网络下载
		
	public Context context;// 上下文句柄
	public String imageUrl;// 图片URL
	/**
	 * A path prefix; doInBackground appends the cache key to it to name the saved file.
	 */
	public String imageFile=FilePath.SDCARD_PIC_PATH;// 本地文件名
	public int width;// 加载后的图片宽
	public int height;// 加载后的图片高
	/**
	 * Read by onLoaded implementations to get the result; it stays null when no step produced an
	 * image.
	 */
	public Bitmap bitmap=null;// 加载后的图片
	public int imgType=0;// 图片类型
	
	public ImageLoader(Context _context){
		context=_context;
	}
	
	/**
	 * A width or height of 0 keeps the source size or aspect ratio, as loadImage and zoomImage
	 * show; a negative one makes doInBackground return FAIL.
	 */
	public ImageLoader(Context _context, String _imageUrl, int _width, int _height, int _imgType){
		context=_context;
		imageUrl=_imageUrl;
		width=_width;
		height=_height;
		imgType=_imgType;
	}
	
	public ImageLoader(Context _context, String _imageUrl, int _width, int _height){
		this(_context, _imageUrl, _width, _height, 0);
	}
	
	public ImageLoader(Context _context, String _imageUrl){
		this(_context, _imageUrl, 0, 0, 0);
	}
	
	
	@Override
	protected void onPreExecute() {
        super.onPreExecute();   
    }
	
	@Override
	protected Integer doInBackground(Object... params) {
		try{
			if(StringUtils.isEmpty(imageUrl))return FAIL;
			if(width>=0 && height>=0){
				//先从缓存|文件寻找
				String key=MD5Utils.encrypt(imageUrl.getBytes())+width+"_"+height+"_"+imgType;
				
				bitmap=getCacheImage(key);// 缓存
				if(bitmap!=null){
					System.out.println( "from cache "+imageUrl);
					return SUCC;
				}
				
				// Names the local copy by the key, so a file saved by an earlier download of the
				// same request is found below.
				imageFile=imageFile+key;
				// isFlush skips both local checks and goes straight to the network.
				if(!isFlush){// 非刷新
					if(new File(imageFile).exists()){// 本地文件是否存在
						// A file saved by this loader was scaled and shaped before saving, so it
						// is used without zoomImage or roundImage.
						bitmap=BitmapFactory.decodeFile(imageFile);
						if(bitmap!=null){
							if(isCache)
								putCacheImage(key, bitmap);
							System.out.println( "from card "+imageUrl);
							return SUCC;
						}
					}else if(new File(imageUrl).exists()){// 本地完整路径是否存在
						// imageUrl may itself be a local file path, which is then read in place and
						// sized and shaped as a downloaded picture is.
						imageFile=imageUrl;
						bitmap=BitmapFactory.decodeFile(imageFile);
						if(bitmap!=null){
							bitmap=zoomImage(bitmap, width, height);
							if(imgType==TYPE_ROUND)
								bitmap=roundImage(bitmap);
							if(isCache)
								putCacheImage(key, bitmap);
							return SUCC;
						}
					}
				}
				
				// 缓存|文件中没有就从网络加载
				if(!HardwareUtils.netWorkCheckAll(context))return NETERR;
				// loadImage only samples down on decode; zoomImage below then sets the exact size.
				bitmap=loadImage(imageUrl, width, height);
				if(bitmap==null)return FAIL;
				else{
					bitmap=zoomImage(bitmap, width, height);
					switch(imgType){
					case TYPE_ROUND:
						bitmap=roundImage(bitmap);
						break;
					}
					if(isCache)
						putCacheImage(key, bitmap);
					// saveImage gets no format here, so the file is written as PNG.
					if(isSave){
						if(!StringUtils.isEmpty(imageFile))
							saveImage(imageFile, bitmap, null);
					}
					return SUCC;
				}
			}else
				return FAIL;
		}catch(Exception e){
			// Any exception, such as from decoding or scaling, ends the run with FAIL; onLoaded is
			// still called.
			e.printStackTrace();
			return FAIL;
		}
	}
	
	@Override
	protected void onPostExecute(Integer res) {
		super.onPostExecute(res);
		onLoaded();
	}
	
	/**
	 * 加载结束后在主线程调用
	 */
	public abstract void onLoaded();

	
	/**
	 * 把图片放入缓存
	 * @param imgUrl
	 */
	public static void putCacheImage(String imgUrl, Bitmap bitmap){
		// A later put for the same key replaces the earlier entry.
		publicCache.put(imgUrl, new SoftReference<Bitmap>(bitmap));
	}
	
	/**
	 * 从缓存中获取图片
	 * @param imgUrl
	 * @return
	 */
	public static Bitmap getCacheImage(String imgUrl){
		Bitmap bitmap = null;
        SoftReference<Bitmap> softReference = publicCache.get(imgUrl);
        if (softReference != null)
            bitmap = softReference.get();
        return bitmap;
	}

	/**
	 * 加载网络图片
	 * @param imgUrl
	 * @return
	 */
	public static Bitmap loadImage(String imgUrl, int width, int height){
		System.out.println("loading img:"+imgUrl);
		Bitmap bitmap;
		try{
			// The stream is opened twice: the first decode reads only the bounds, the second
			// decodes pixels with the sample size computed from them.
			URL url = new URL(imgUrl);
			InputStream is;
			//预读获取图片宽高，不读入内存
			is = (InputStream) url.getContent();
			BitmapFactory.Options op=new BitmapFactory.Options();
			op.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(is, null, op);
			//根据高，宽或缩放计算新的宽高
			if(height==0 && width==0){
				width=op.outWidth;
				height=op.outHeight;
			}else{
				if(height==0){
					height=(int) (((float) width/(float)op.outWidth)*(float)op.outHeight);
				}
				if(width==0){
					width=(int) (((float) height/(float)op.outHeight)*(float)op.outWidth);
				}
			}

			//根据新的宽高计算缩放数正式加载
			op.inSampleSize = computeSampleSize(op, width>height?width:height, width*height);
			op.inPreferredConfig= Bitmap.Config.ARGB_8888;
			op.inPurgeable=true;
			op.inInputShareable=true;
			op.inJustDecodeBounds = false;
			is.close();
			is =  (InputStream) url.getContent();
			bitmap = BitmapFactory.decodeStream(is, null, op);
			is.close();
		}catch (Exception e) {
			System.out.println("load img error from net");
			return null;
		}
		return bitmap;
	}

	/**
	 * 计算缩放的倍数
	 * @param options
	 * @param minSideLength
	 * @param maxNumOfPixels
	 * @return
	 */
	public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
		int roundedSize;
		// Up to 8 the size rounds up to a power of two, so 3 becomes 4 and 5 becomes 8; above 8 it
		// rounds up to a multiple of 8, so 13 becomes (13+7)/8*8 = 16.
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;
	}
	
	/**
	 * 计算初始的压缩倍数
	 * @param options
	 * @param minSideLength
	 * @param maxNumOfPixels
	 * @return
	 */
	private static int computeInitialSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;
		// lowerBound is the smallest factor that meets the pixel budget, upperBound the largest
		// that keeps both sides at least minSideLength, and -1 turns either limit off. For 800 by
		// 600 with 200 and 30000: lowerBound = ceil(sqrt(16)) = 4, upperBound = min(4, 3) = 3.
		int lowerBound = (maxNumOfPixels == -1) ? 1 :
				(int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
		int upperBound = (minSideLength == -1) ? 128 :
				(int) Math.min(Math.floor(w / minSideLength),
						Math.floor(h / minSideLength));
		if (upperBound < lowerBound) {
			// return the larger one when there is no overlapping zone.
			return lowerBound;
		}
		// When both limits apply and the bounds overlap, upperBound, the stronger reduction, is
		// returned.
		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}
	
	/**
	 * 把图片保存到本地
	 * @param mBitmap
	 */
	public static void saveImage(String imageFile, Bitmap mBitmap, Bitmap.CompressFormat cpfmt){
		FileOutputStream fos = null;
		try {
			File f = new File(imageFile);
			// Parent folders are created first; errors are printed rather than thrown, so the
			// loaded bitmap is still used after a failed save. Quality 100 has no effect on PNG.
			f.getParentFile().mkdirs();
			f.createNewFile();
			fos = new FileOutputStream(f);
			mBitmap.compress(cpfmt==null?Bitmap.CompressFormat.PNG:cpfmt, 100, fos);
			fos.flush();
		}catch (Exception e) {
			e.printStackTrace();
		}finally {
			if(fos!=null){
				try {
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 缩放图片
	 * @param bitmap
	 * @return
	 */
	public static Bitmap zoomImage(Bitmap bitmap, int newWidth, int newHeight){
		// Returns the same bitmap when the size already matches or both targets are 0, and null
		// for a negative target. A 0 side follows the aspect ratio: 800 by 600 to 200 by 0 gives
		// newHeight = 0.25*600 = 150.
		if(bitmap==null)return null;
		if(newWidth<0 || newHeight<0)return null;
		Bitmap newbm;
		int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if(width==newWidth && height==newHeight)return bitmap;
        if(newWidth==0 && newHeight==0)return bitmap;
        if(newHeight==0){
        	float scaleWidth = ((float) newWidth / width);
        	newHeight=(int) (scaleWidth*height);
        }
        if(newWidth==0){
        	float scaleHieght = ((float) newHeight / height);
        	newWidth=(int) (scaleHieght*width);
        }
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) newWidth / width);
        float scaleHieght = ((float) newHeight / height);
        matrix.postScale(scaleWidth, scaleHieght);
		newbm = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		return newbm;
	}
	
	/**
	 * 把图片变成圆角
	 * @param bitmap 需要修改的图片
	 * @return 圆角图片
	 */
	public static Bitmap roundImage(Bitmap bitmap) {
		// The rounded rectangle is drawn as a mask, then SRC_IN keeps the source pixels only where
		// the mask was drawn; the mask's color never shows, only its full alpha. With a radius of
		// half the width, a square image becomes a circle.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = bitmap.getWidth()/2;
		paint.setAntiAlias(true);
		Canvas canvas = new Canvas(output);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
	
	/**
	 * Arguments come as x, width, y, height, unlike Bitmap.createBitmap's x, y, width, height
	 * order.
	 */
	public static Bitmap cuteImage(Bitmap _imgBit, int _startX, int width, int _startY, int height){
		return Bitmap.createBitmap(_imgBit, _startX, _startY, width, height);	
	}
	
	
	public void execute() {
		// The int 0 does not match execute(boolean), so this calls AsyncTask's own execute with 0
		// as a parameter doInBackground ignores.
		execute(0);
	}
	
	/**
	 * 多线程调用
	 * @param isMore 是否多线程
	 */
	@SuppressLint("NewApi") 
	public void execute(boolean isMore) {
		// THREAD_POOL_EXECUTOR lets several loaders run at once; SERIAL_EXECUTOR runs them one
		// after another.
		executeOnExecutor(isMore?AsyncTask.THREAD_POOL_EXECUTOR:AsyncTask.SERIAL_EXECUTOR, 0);
	}
}
