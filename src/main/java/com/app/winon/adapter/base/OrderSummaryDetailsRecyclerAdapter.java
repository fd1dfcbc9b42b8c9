/*
 * Lists the products of one order, one row per Product, showing category, product name, a quantity
 * line and the line total. Every position reports TYPE_ITEM, so onCreateViewHolder always inflates
 * the detail row and onBindViewHolder fills it. Each text field is hidden when its source value is
 * null or empty. Fonts are applied once, when a view holder is created, not on each bind.
 */
package com.app.winon.adapter.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.winon.R;
import com.app.winon.app.WinonApp;
import com.app.winon.bo.Product;

import java.util.ArrayList;

public class OrderSummaryDetailsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity activity;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    ArrayList<Product> productArrayList;
    ProgressDialog progressDialog;

    public OrderSummaryDetailsRecyclerAdapter(Activity activity, ArrayList<Product> productArrayList) {
        this.activity = activity;
        this.productArrayList = productArrayList;
    }

    /**
     * Returns null for any type other than TYPE_ITEM; getItemViewType never reports another type,
     * so a holder is always created.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;

        View v;
        if (viewType == TYPE_ITEM) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_order_summary_details, parent, false);
            vh = new GenericViewHolder(v);
        }
        return vh;
    }

    private Product getItem(int position) {
        return productArrayList.get(position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof GenericViewHolder) {
            final GenericViewHolder holderGeneric = (GenericViewHolder) holder;
            try {
                final Product product = productArrayList.get(position);

                    if (product != null) {

                        // Each field sets VISIBLE as well as GONE because rows are recycled: a
                        // view hidden for an earlier product would otherwise stay hidden for this
                        // one.
                        if (product.getCategoryName() != null && product.getCategoryName().length() > 0) {
                            holderGeneric.textView_category.setVisibility(View.VISIBLE);
                            holderGeneric.textView_category.setText(product.getCategoryName());
                        } else {
                            holderGeneric.textView_category.setVisibility(View.GONE);
                        }

                        if (product.getProductName() != null && product.getProductName().length() > 0) {
                            holderGeneric.textView_title.setVisibility(View.VISIBLE);
                            holderGeneric.textView_title.setText(product.getProductName());
                        } else {
                            holderGeneric.textView_title.setVisibility(View.GONE);
                        }

                        // Unit and price are appended only when both are non-empty. Example:
                        // quantity 2, unit kg and price 50 give 2 (kg) X Rs.50, while a missing
                        // price leaves just 2.
                        if (product.getQtys() != null && product.getQtys().length() > 0) {
                            holderGeneric.textView_qty.setVisibility(View.VISIBLE);
                            String qty = "";
                            if(product.getPrice() != null && product.getUnitName() != null && product.getPrice().length() > 0 && product.getUnitName().length() > 0){
                                qty = product.getQtys() + " (" + product.getUnitName() + ") X Rs." + product.getPrice();
                            }else{
                                qty = product.getQtys();
                            }
                            holderGeneric.textView_qty.setText(qty);
                        } else {
                            holderGeneric.textView_qty.setVisibility(View.GONE);
                        }

                        // Example: an amount of 100 is shown as Rs.100.
                        if (product.getAmount() != null && product.getAmount().length() > 0) {
                            holderGeneric.textView_tot_amt.setVisibility(View.VISIBLE);
                            String tot = "Rs." + product.getAmount();
                            holderGeneric.textView_tot_amt.setText(tot);
                        } else {
                            holderGeneric.textView_tot_amt.setVisibility(View.GONE);
                        }
                }
                } catch(Exception e){
                    e.printStackTrace();
                }
            }
        }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    @Override
    public int getItemCount() {
        return productArrayList.size();
    }

    /**
     * Holds the four text views of a detail row, looked up once in the constructor and reused on
     * every bind.
     */
    class GenericViewHolder extends RecyclerView.ViewHolder {

        TextView textView_category;
        TextView textView_title;
        TextView textView_qty;
        TextView textView_tot_amt;


        public GenericViewHolder(View itemView) {
            super(itemView);
            textView_category = itemView.findViewById(R.id.textView_category);
            textView_title = itemView.findViewById(R.id.textView_title);
            textView_qty = itemView.findViewById(R.id.textView_qty);
            textView_tot_amt = itemView.findViewById(R.id.textView_tot_amt);

            // overrideFonts is given the activity and the whole row, and then the category label
            // alone is made bold.
            try {
                WinonApp.getInstance().overrideFonts(activity, itemView);
                WinonApp.getInstance().applyTypefaceBold(textView_category);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps a row position; its onClick only reads the clicked view's id and has no further
     * effect.
     */
    private class ClickHandler implements View.OnClickListener {
        int position;

        public ClickHandler(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            v.getId();
        }

    }
}
