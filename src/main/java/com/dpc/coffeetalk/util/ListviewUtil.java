/*
 * Measures every adapter row and sets the list's layout height to their sum plus the dividers
 * between them, so the list shows all its rows without scrolling itself.
 */
package com.dpc.coffeetalk.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListviewUtil {

	/**
	 * Sizes the list to the height of all its rows, so that it shows whole inside a scrolling
	 * screen. Does nothing when the list has no adapter.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null)
			return;

		int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is inflated fresh, with no recycled view, and measured with an unspecified
			// height, so it reports its full natural height.
			View item = adapter.getView(i, null, listView);
			item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += item.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// n rows have n-1 dividers: three rows of 50 px with 2 px dividers give 150 + 4 = 154. An
		// empty adapter gives height 0.
		params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}
}
