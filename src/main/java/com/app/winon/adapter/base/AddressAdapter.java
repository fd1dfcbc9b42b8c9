/*
 * Backs a list of delivery addresses, one row per DeliveryAddresses item, showing the title in
 * bold above the address and a check mark taken from the item's checked flag. getView tags each
 * row's edit and delete buttons with the row position and points their clicks at this adapter's
 * onClick. onClick reads that tag back and passes the position and the clicked view to the
 * registered customButtonListener.
 */
package com.app.winon.adapter.base;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.app.winon.R;
import com.app.winon.bo.DeliveryAddresses;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends BaseAdapter implements
		View.OnClickListener {
	private Activity activity;
	private LayoutInflater inflater;
	private List<DeliveryAddresses> addressArrayList;
	private ArrayList<String> formatedTimeList;
	
	int position;
	int posTag;
	
	/**
	 * Relies on the Integer tag written in getView, and a listener must be registered through
	 * customButtonListener before any button is clicked.
	 */
	public void onClick(View v) {
		posTag = (Integer) v.getTag();
		customListner.onButtonClickListner(posTag, v);
	}
	
	/**
	 * Caches a row's child views so a recycled row skips findViewById; it is stored as the row
	 * view's tag.
	 */
	private class ViewHolder {
		ImageButton imageView_delete;
		ImageView imageView_edit;
		CheckedTextView text_address_item;
		int position;
	}
	
	// listener for the edit and delete buttons of a row
		customButtonListener customListner;
		public interface customButtonListener {
			public void onButtonClickListner(int position, View v);
		}

		public void customButtonListener(customButtonListener listener) {
			customListner = listener;
		}
		
	/**
	 * A null list is replaced by an empty one, so getCount returns 0 for it.
	 */
	public AddressAdapter(Activity activity, ArrayList<DeliveryAddresses> arrayList) {
		this.activity = activity;
		if (arrayList == null) {
			arrayList = new ArrayList<DeliveryAddresses>();
		}
		if (formatedTimeList == null) {
			formatedTimeList = new ArrayList<String>();
		}
		this.addressArrayList = arrayList;
	}

	@Override
	public int getCount() {
		return addressArrayList.size();
	}

	@Override
	public Object getItem(int location) {
		return addressArrayList.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The inflater is fetched when the first row is built and then reused.
		if (inflater == null) {
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_address, null);
			holder = new ViewHolder();
			holder.imageView_delete = convertView
					.findViewById(R.id.imageView_delete);
			holder.imageView_edit = convertView
					.findViewById(R.id.imageView_edit);
			holder.text_address_item = convertView
					.findViewById(R.id.text_address_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		try {
			// Listeners and tags are set on every bind, new or recycled, because a recycled row's
			// old tags would still hold the position it showed before.
			holder.imageView_delete.setOnClickListener(this);
			holder.imageView_edit.setOnClickListener(this);

			holder.imageView_edit.setTag(Integer.valueOf(position));
			holder.imageView_delete.setTag(Integer.valueOf(position));
			holder.text_address_item.setTag(Integer.valueOf(position));

			DeliveryAddresses deliveryAddresses = addressArrayList.get(position);
			// Example: title Home and address 12 Main St render as a bold Home, a line break, then
			// 12 Main St.
			holder.text_address_item
					.setText(Html.fromHtml("<b>" + deliveryAddresses.getTitle() + "</b><br>" + deliveryAddresses.getAddress()));
			holder.text_address_item.setChecked(deliveryAddresses.isChecked());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
	
}
