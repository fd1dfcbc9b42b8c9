/*
 * Adapter for a customer autocomplete field. Each row shows the customer's name. Its filter never
 * narrows anything; it just republishes the backing list, so whatever the caller has put into it
 * appears unchanged as suggestions.
 */
package com.app.winon.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.app.winon.R;
import com.app.winon.bo.Customer;

import java.util.ArrayList;

/**
 * Suggestions of the customer name field. The server has already searched, so the filter passes
 * the list on as it stands.
 */
public class CustomerSearchAdapter extends ArrayAdapter<Customer> {
    /**
     * The same list handed to the superclass, so whatever the caller puts into it is both what the
     * rows show and what the filter reports.
     */
    ArrayList<Customer> customerArrayList;

    public CustomerSearchAdapter(Context context, int resource, ArrayList<Customer> customerArrayList) {
        super(context, resource, R.id.spinner_text, customerArrayList);
        this.customerArrayList = customerArrayList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ((TextView) view.findViewById(R.id.spinner_text)).setText(getItem(position).getCustomerName());
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // The typed constraint is ignored, and every customer currently in the list is
                // returned.
                results.values = customerArrayList;
                results.count = customerArrayList.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The results are not used. Notifying is enough because the adapter already holds
                // the list itself.
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // Puts the chosen customer's name, rather than the object's toString, into the
                // text field.
                return ((Customer) resultValue).getCustomerName();
            }
        };
    }
}
