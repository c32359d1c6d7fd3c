/*
 * Adapts a list of HelpData entries to an ExpandableListView, with each entry as one group shown
 * by its title and each string in its item list as one child row. Counts, lookups and views all
 * index straight into the same list, so a position outside it throws. A row layout is inflated
 * only when no recycled view is passed in, and its text is rewritten on every call.
 */
package com.zennemex.ui.myinfo.help;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dnasos.talk.R;

import java.util.ArrayList;

public class ExpandableAdapter extends BaseExpandableListAdapter {
	Context mContext;
	ArrayList<HelpData> mhelpData;

	public ExpandableAdapter(Context context, ArrayList<HelpData> helpData) {
		mContext = context;
		mhelpData = helpData;
	}
	
	// 그룹의 개수를 반환한다. groupPosition의 값은 0에서 getGroupCount() - 1 의 값이다. 
	@Override
	public int getGroupCount() {
		return mhelpData.size();
	}
	
	// 하나의 그룹에 속하는 자식들의 개수를 반환한다. 
	@Override
	public int getChildrenCount(int groupPosition) {
		return mhelpData.get(groupPosition).helpItem.size();
	}
	
	// 하나의 그룹을 반환한다. 
 	@Override
 	public Object getGroup(int groupPosition) {
 		return mhelpData.get(groupPosition);
 	}

	// 그룹에 속한 자식을 반환한다. 
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mhelpData.get(groupPosition).helpItem.get(childPosition);
	}

	// 각 그룹의 고유 ID값이다. 
	@Override
	public long getGroupId(int groupPosition) {
		// Group IDs are simply positions, so they change if the list is reordered, which is why
		// hasStableIds reports false.
		return groupPosition;
	}
	
	// 각 자식의 고유 ID값이다.
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The child ID is only the position within its group, so children of different groups
		// share IDs, for example the first child of every group gets 0.
		return childPosition;
	}
	
	// 항목의 ID 값이 고정되었는가? 
	@Override
	public boolean hasStableIds() {
		return false;
	}
	
	// 그룹 항목 View 
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, 
			ViewGroup parent) {
		// A recycled view from the list is reused as is, and only its text is replaced below.
		if (convertView == null) {
            convertView = getParentGenericView();
        } 
		//적절한 데이터와 함께 채움(populate)
		TextView tv = (TextView) convertView.findViewById(R.id.help_text);
		tv.setText(mhelpData.get(groupPosition).helpTitle);
		
		return convertView;
	}
	
	// 그룹의 자식 항목 View 
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
            convertView = getChildGenericView();
        } 
		//적절한 데이터와 함께 채움(populate)
		TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
		tv.setText(mhelpData.get(groupPosition).helpItem.get(childPosition));
		return convertView;
	}

	// 하나의 그룹에 속한 자식이 선택 가능한가?
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning false means child rows are plain text that cannot be selected.
		return false;
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		return super.areAllItemsEnabled();
	}
	
	// Child Layout을 Return한다. 
	public View getChildGenericView() {
        LayoutInflater inflater = (LayoutInflater) mContext
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root means the layout's own root layout parameters are not taken
        // from the list.
        return inflater.inflate(R.layout.myinfo_help_item, null);
    }
	
	// Parent(그룹) Layout을 Return한다. 
	public View getParentGenericView() {
        LayoutInflater inflater = (LayoutInflater) mContext
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(R.layout.simple_expandable_list_item_2, null);
    }
}
