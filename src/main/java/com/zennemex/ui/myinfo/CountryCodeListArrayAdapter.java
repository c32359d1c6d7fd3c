/*
 * Backs a list of country code entries with its own copy of the items. getCount() and getItem()
 * read tempItems instead of the ArrayAdapter's internal list, so reload() can swap the whole
 * contents and refresh the view. getView() binds each item's name into a recycled row.
 */
package com.zennemex.ui.myinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dnasos.talk.R;

import java.util.ArrayList;
import java.util.List;

public class CountryCodeListArrayAdapter extends ArrayAdapter<CountryCodeItem> {

    //row view holder
    private static class ViewHolder {
        TextView txtName;
    }

    private Context mContext;
    private List<CountryCodeItem> tempItems;      // list temp member variable

    public CountryCodeListArrayAdapter(Context context, int textViewResourceId, List<CountryCodeItem> objects) {
        super(context, textViewResourceId, objects);
        // Because the adapter copies the caller's list, later changes to that list are not shown
        // until reload() is called.
        tempItems = new ArrayList<CountryCodeItem>();
        mContext = context;

        tempItems.addAll(objects);
    }

    public void reload(List<CountryCodeItem> refreshItems) {
        this.tempItems.clear();
        tempItems.addAll(refreshItems);
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.tempItems.size();
    }

    public CountryCodeItem getItem(int position) {

        return this.tempItems.get(position);
    }

    /**
     * Ids are just positions, so they change when reload() reorders or replaces items.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;

        // A row is inflated and its TextView cached in a ViewHolder tag only when no recycled view
        // is offered; recycled rows reuse the cached holder instead of searching the layout again.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.atv_country_code_item, parent, false);
            holder =  new ViewHolder();
            holder.txtName = (TextView)v.findViewById(R.id.txt_country_code_item_name);
            v.setTag(holder);
        } else {

            holder =  (ViewHolder)v.getTag();
        }

        CountryCodeItem item = getItem(position);

        holder.txtName.setText(item.getName());


        return v;
    }


}
