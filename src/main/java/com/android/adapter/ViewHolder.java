/*
 * Subclasses need an accessible no-argument constructor, since DataAdapter creates them by
 * reflection, and can reach the adapter through the adapter field.
 */
package com.android.adapter;

import android.view.View;

/**
 * One list row: DataAdapter creates it, inflates getLayout(), binds the views once with
 * getView, then sets item and position and calls showView for each row it shows.
 */
public abstract class ViewHolder {
	public Object item;
	public int position;
	public DataAdapter adapter;

	protected abstract int getLayout();

	protected abstract void getView(View view);

	protected abstract void showView();
}
