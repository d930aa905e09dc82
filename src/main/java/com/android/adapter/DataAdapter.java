/*
 * Keeps the rows and, in a parallel list, the ViewHolder class for each row, so datas and holders
 * always grow and shrink together. getItemViewType numbers each holder class by when it is first
 * met, and getView reuses a recycled row only when its tag is a holder of that row's class.
 * Otherwise getView creates a holder by reflection, inflates its layout and binds its views once.
 * Every add method ends with notifyDataSetChanged but clearDatas does not, so setDatas clears
 * quietly and notifies only once, from addDatas.
 */
package com.android.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose rows are drawn by ViewHolder classes: one holder class for every row, or
 * (with a type count) a holder class given with each row.
 */
public class DataAdapter extends BaseAdapter {
	public Activity activity;
	public ListView view;
	public Resources resources;

	private final Class holder;// 默认行类型
	private final int typeCount;
	private final List<Object> datas = new ArrayList<Object>();
	private final List<Class> holders = new ArrayList<Class>();// 每行的类型
	private final List<Class> types = new ArrayList<Class>();// 出现过的类型

	public DataAdapter(Activity activity, ListView view, Class holder) {
		this(activity, view, holder, 1);
	}

	public DataAdapter(Activity activity, ListView view, int typeCount) {
		this(activity, view, null, typeCount);
	}

	private DataAdapter(Activity activity, ListView view, Class holder, int typeCount) {
		this.activity = activity;
		this.view = view;
		this.resources = activity.getResources();
		this.holder = holder;
		this.typeCount = typeCount;
	}

	public void setDatas(List list) {
		clearDatas();
		addDatas(list);
	}

	public void addDatas(List list) {
		if (list != null) {
			for (Object obj : list) {
				datas.add(obj);
				// Rows added in bulk all take the default holder class given to the constructor.
				holders.add(holder);
			}
		}
		notifyDataSetChanged();
	}

	public void clearDatas() {
		datas.clear();
		holders.clear();
	}

	public void clearDatasNotify() {
		clearDatas();
		notifyDataSetChanged();
	}

	public void addDataNotify(Object obj) {
		addDataNotify(obj, holder);
	}

	public void addDataNotify(Object obj, Class cls) {
		addDataNotify(datas.size(), obj, cls);
	}

	/**
	 * pos runs from 0 to getCount(); both lists take the same index so each row stays paired with
	 * its holder class.
	 */
	public void addDataNotify(int pos, Object obj, Class cls) {
		datas.add(pos, obj);
		holders.add(pos, cls);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return typeCount;
	}

	@Override
	public int getItemViewType(int position) {
		// Classes are numbered in the order they are first met: rows with classes A, B, A give
		// types 0, 1, 0. types is never cleared, so a class keeps its number across setDatas.
		Class cls = holders.get(position);
		if (!types.contains(cls))
			types.add(cls);
		return types.indexOf(cls);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// A recycled view whose tag is a holder of another class is not reused, so a row is never
		// shown with another class's layout.
		if (convertView == null || convertView.getTag() == null
				|| convertView.getTag().getClass() != holders.get(position)) {
			try {
				// The holder class needs an accessible no-argument constructor; any reflection
				// failure is rethrown as a RuntimeException.
				vh = (ViewHolder) holders.get(position).newInstance();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			vh.adapter = this;
			// Inflated against the parent but not attached to it, as ListView rows must be.
			convertView = LayoutInflater.from(activity).inflate(vh.getLayout(), parent, false);
			vh.getView(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Set on every call, before showView, because a recycled holder still carries the last row
		// it showed.
		vh.item = datas.get(position);
		vh.position = position;
		vh.showView();
		return convertView;
	}
}
