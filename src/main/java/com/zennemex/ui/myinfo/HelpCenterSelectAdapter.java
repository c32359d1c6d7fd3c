/*
 * Feeds a list of help centers to a ListView, each row showing number, ID, address and a radio
 * image for the checked state. The adapter keeps its own copy in tempItems, and getCount and
 * getItem read only that copy, so reload swaps the rows shown without touching the list given to
 * the constructor. getView reuses recycled rows through a ViewHolder stored in the view tag.
 */
package com.zennemex.ui.myinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dnasos.talk.R;

import java.util.ArrayList;
import java.util.List;

public class HelpCenterSelectAdapter extends ArrayAdapter<HelpCenterSelectItem> {

    private Context mContext;
    /**
     * Backing list for everything displayed; filled from the constructor's list and replaced
     * wholesale by reload.
     */
    private List<HelpCenterSelectItem> tempItems = new ArrayList<HelpCenterSelectItem>();
    
    public HelpCenterSelectAdapter(Context context, int textViewResourceId, List<HelpCenterSelectItem> objects) {
        super(context, textViewResourceId, objects);
        this.mContext = context;
        this.tempItems.addAll(objects);
    }
    
    public void reload(List<HelpCenterSelectItem> list) {
	tempItems.clear();
	tempItems.addAll(list);
	notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
	return tempItems.size();
    }
    
    @Override
    public HelpCenterSelectItem getItem(int position) {
        return tempItems.get(position);
    }
     
    @Override
    public long getItemId(int position) {
        // Positions double as IDs, so an ID names a row slot rather than a particular help center.
        return position;
    }
     
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	View v = convertView;
	ViewHolder holder;
	
        // A new row is inflated and its child views looked up once; a recycled row reuses the
        // holder saved in its tag.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.atv_help_center_list_item, parent, false);
            
            holder = new ViewHolder();
            
            holder.txtNo = (TextView) v.findViewById(R.id.txt_help_center_list_item_no);
            holder.txtId = (TextView) v.findViewById(R.id.txt_help_center_list_item_id);
            holder.txtAddr = (TextView) v.findViewById(R.id.txt_help_center_list_item_addr);
            holder.imgCheck = (ImageView) v.findViewById(R.id.img_help_center_list_item_check);
            
            v.setTag(holder);
        } else {
        	holder = (ViewHolder) v.getTag();
        }
        
        HelpCenterSelectItem item = getItem(position);
        
        try {
            holder.txtNo.setText(item.getHelpCenterNo()+"");
            // ID and address are blanked when null, empty or the literal text null, so a recycled
            // row never keeps a previous item's text.
            if (item.getHelpCenterId() != null && item.getHelpCenterId().length() > 0 && !item.getHelpCenterId().equalsIgnoreCase("null")) {
            	holder.txtId.setText(item.getHelpCenterId());
            } else {
            	holder.txtId.setText("");
            }
            if (item.getHelpCenterAddr() != null && item.getHelpCenterAddr().length() > 0 && !item.getHelpCenterAddr().equalsIgnoreCase("null")) {
            	holder.txtAddr.setText(item.getHelpCenterAddr());
            } else {
            	holder.txtAddr.setText("");
            }
            // The pressed radio drawable marks the checked item and the normal one marks all
            // others.
            if (item.isHelpCenterCheck()) {
            	holder.imgCheck.setBackgroundResource(R.drawable.btn_radio_p);
            } else {
            	holder.imgCheck.setBackgroundResource(R.drawable.btn_radio_n);
            }
        } catch(Exception e) {
        	// Any failure while binding is printed and the row is returned as far as it was
        	// filled.
        	System.out.println("error : "+e.getMessage());
        }
        
        return v;
    }
    
    private static class ViewHolder {
	TextView txtNo;
	TextView txtId;
	TextView txtAddr;
	ImageView imgCheck;
    }
}
