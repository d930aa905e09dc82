/*
 * Runs one form POST, or one download, per task on an AsyncTask: onPreExecute disables useView and
 * may show a progress dialog, doInBackground performs the request and fills result_content, and
 * onPostExecute or onCancelled undo those UI changes. doInBackground returns SUCC, FAIL or NETERR,
 * but onPostResult takes no argument, so subclasses see only result_content and an empty string
 * stands for every failure. Set url, useView, isDownLoad, filePath and the params before execute,
 * since doInBackground reads them on a worker thread.
 */
package com.android.httptask;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.android.utils.HardwareUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 网络请求: posts the addParam fields (UTF-8 form) to url and keeps the answer in
 * result_content, or with isDownLoad saves the answer to filePath. result_content is empty
 * when there is no network or the request fails. onPostResult runs on the main thread.
 */
public abstract class HttpTask extends AsyncTask<Object, Integer, Integer> {
	public final static int FAIL = 0;// 请求失败
	public final static int SUCC = 1;// 请求成功
	public final static int NETERR = -1;// 网络连接错误

	public Context context;
	public String url;
	public View useView;// 请求期间禁用的控件
	public String result_content = "";
	public boolean isDownLoad = false;// 是否下载到文件
	public String filePath;// 下载保存的文件

	private final boolean showDialog;
	private ProgressDialog dialog;
	private final StringBuilder params = new StringBuilder();

	public HttpTask(Context _context, boolean _showDialog) {
		context = _context;
		showDialog = _showDialog;
	}

	/**
	 * Builds key=value pairs joined by '&', each side URL-encoded as UTF-8, with a null value sent
	 * as empty: addParam("a", "x y") then addParam("b", null) gives a=x+y&b=.
	 */
	public void addParam(String key, String value) {
		try {
			if (params.length() > 0)
				params.append('&');
			params.append(URLEncoder.encode(key, "UTF-8")).append('=')
					.append(value == null ? "" : URLEncoder.encode(value, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (useView != null)
			useView.setEnabled(false);
		if (showDialog) {
			try {
				// Indeterminate and not cancelable; if it cannot be shown the error is only logged
				// and the request still runs.
				dialog = ProgressDialog.show(context, null, "请稍候...", true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected Integer doInBackground(Object... args) {
		// Cleared before the network check so a NETERR result also leaves it empty.
		result_content = "";
		if (!HardwareUtils.netWorkCheckAll(context))
			return NETERR;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			// A download with no params is a plain GET; every other request is a POST, even when
			// the body is empty.
			if (!isDownLoad || params.length() > 0) {
				byte[] body = params.toString().getBytes("UTF-8");
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream os = conn.getOutputStream();
				os.write(body);
				os.close();
			}
			// Any status other than 200 counts as FAIL, and the body is not read.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return FAIL;
			InputStream is = conn.getInputStream();
			if (isDownLoad) {
				File file = new File(filePath);
				// A filePath with no parent folder throws here and ends as FAIL.
				file.getParentFile().mkdirs();
				OutputStream fos = new FileOutputStream(file);
				copy(is, fos);
				fos.close();
				// For a download the result is the saved path, not the file content.
				result_content = filePath;
			} else {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				copy(is, baos);
				result_content = baos.toString("UTF-8");
			}
			is.close();
			return SUCC;
		} catch (Exception e) {
			e.printStackTrace();
			// Removes a partly written file so a failed download leaves nothing at filePath.
			if (isDownLoad && filePath != null)
				new File(filePath).delete();
			result_content = "";
			return FAIL;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	private static void copy(InputStream is, OutputStream os) throws Exception {
		byte[] buf = new byte[8192];
		int n;
		// Stops at the first read that returns 0 or -1.
		while ((n = is.read(buf)) > 0)
			os.write(buf, 0, n);
	}

	@Override
	protected void onPostExecute(Integer res) {
		super.onPostExecute(res);
		finished();
		onPostResult();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		// A cancelled task restores the UI but never calls onPostResult.
		finished();
	}

	private void finished() {
		if (useView != null)
			useView.setEnabled(true);
		if (dialog != null) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 请求结束后在主线程调用
	 */
	public abstract void onPostResult();

	public void execute() {
		// Passes 0 as the single argument, which doInBackground ignores, and uses AsyncTask's
		// default executor.
		execute(0);
	}

	/**
	 * 多线程调用
	 * @param isMore 是否多线程
	 */
	@SuppressLint("NewApi")
	public void execute(boolean isMore) {
		// true lets the task run beside others on the thread pool; false queues it behind other
		// tasks on the serial executor.
		executeOnExecutor(isMore ? AsyncTask.THREAD_POOL_EXECUTOR : AsyncTask.SERIAL_EXECUTOR, 0);
	}
}
