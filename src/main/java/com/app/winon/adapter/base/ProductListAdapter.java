/*
 * Binds each Product of a list to a row with a name label, a quantity box, a unit spinner and a
 * price label, and writes edits straight back into the same Product objects. A ViewHolder kept in
 * each row's tag caches its views, the spinner's grade list and the current text watcher, so a
 * recycled row is rebound by resetting its tags, filter, watcher and selection for the new
 * position. Quantity edits and unit choices made by touch call the host SelectItemsActivity's
 * updatePrice, so the host is cast to that activity; the row's own price label is rebuilt by the
 * private updatePrice from the product's wholesale price and unit name.
 */
package com.app.winon.adapter.base;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.winon.R;
import com.app.winon.activity.SelectItemsActivity;
import com.app.winon.bo.Product;
import com.app.winon.bo.ProductGrades;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProductListAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Shared by every row; "#.###" keeps at most three decimals and drops trailing zeros, so
     * 120.5000 prints as 120.5.
     */
    DecimalFormat decimalFormat;
    private Activity activity;
    private LayoutInflater inflater;
    private List<Product> productList;

    /**
     * A null list becomes an empty one; a non-null list is kept by reference, so later changes to
     * it show once the adapter is notified.
     */
    public ProductListAdapter(Activity activity, ArrayList<Product> list) {
        this.activity = activity;
        if (list == null)
            list = new ArrayList<>();
        decimalFormat = new DecimalFormat("#.###");
        productList = list;
    }

    @Override
    public int getCount() {
        return productList.size();
    }

    @Override
    public Object getItem(int location) {
        return productList.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when items are added or removed.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The inflater is fetched on the first bind and reused for every later row.
        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final ViewHolder holder;
        // Only a new row builds a holder and spinner adapter; a recycled row reuses the ones
        // stored in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_select_item, null);
            holder = new ViewHolder();
            holder.spinner_unit = convertView.findViewById(R.id.spinner_unit);
            holder.textView_price = convertView.findViewById(R.id.textView_price);
            holder.checkbox_product = convertView.findViewById(R.id.checkbox_product);
            holder.editText_qty = convertView.findViewById(R.id.editText_qty);

            // This list object is handed to the spinner adapter once and from then on is only
            // cleared and refilled, never replaced.
            holder.productGradesArrayList = new ArrayList<>();
            holder.unitSpinnerAdapter = new UnitSpinnerAdapter(activity, R.layout.list_item_spinner, holder.productGradesArrayList);
            holder.unitSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            holder.spinner_unit.setAdapter(holder.unitSpinnerAdapter);

            holder.editText_qty.clearFocus();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            // Tags are set before setText below because the previous bind's watcher is still
            // attached at that point and reads the tag, so the change it reports writes the shown
            // quantity to this product, not to the row's former one.
            holder.spinner_unit.setTag(position);
            holder.editText_qty.setTag(position);
            holder.checkbox_product.setTag(position);
            final Product product = productList.get(position);
            holder.checkbox_product.setText(product.getProductName());

            // A quantity of 0 or 0.0 shows an empty box; 2.5 shows as "2.5".
            String qty = "" + product.getQty();
            if (qty.equals("") || qty.equals("0") || qty.equals("0.0")) {
                qty = "";
            }
            holder.editText_qty.setText(qty);
            // The filter is set again on every bind, so a recycled row never keeps an older
            // filter. With (4, 2) the pattern allows up to 4 digits, an optional point and 2
            // decimal digits, or a lone point.
            holder.editText_qty.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(4, 2)});

            // The watcher of an earlier bind is removed, so a recycled row keeps only one.
            holder.editText_qty.removeTextChangedListener(holder.textWatcher);
            holder.textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The position is read from the tag when the text changes, not captured at
                    // bind time, so a recycled row writes to the product it currently shows.
                    int pos = (int) holder.editText_qty.getTag();
                    try {
                        // An empty, all-blank or lone-point field stores 0.0, so clearing the box
                        // resets the quantity and does not try to parse an empty string.
                        if (s.toString().replace(".", "").trim().length() > 0)
                            productList.get(pos).setQty(Double.parseDouble(s.toString()));
                        else
                            productList.get(pos).setQty(0.0);
                        // A failed host refresh, including a host that is not SelectItemsActivity,
                        // is printed and does not undo the stored quantity.
                        try {
                            ((SelectItemsActivity) activity).updatePrice();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            };
            holder.editText_qty.addTextChangedListener(holder.textWatcher);
            // With grades, the row's list is replaced by this product's grades and the spinner
            // shown; with no grades or a null list the spinner is hidden.
            if (product.getProductGrades() != null && product.getProductGrades().size() > 0) {
                holder.productGradesArrayList.clear();
                holder.productGradesArrayList.addAll(product.getProductGrades());
                holder.unitSpinnerAdapter.notifyDataSetChanged();
                holder.spinner_unit.setVisibility(View.VISIBLE);
                holder.spinner_unit.setTag(position);
                // The spinner of a recycled row is moved to this product's chosen grade, or the
                // first one, so the selection it fires keeps the product's unit and price.
                int selectedGrade = 0;
                // If several grades share the product's unit id the last match wins; with no match
                // the first grade is selected.
                for (int i = 0; i < product.getProductGrades().size(); i++)
                    if (product.getProductGrades().get(i).getMUnitID().equals(product.getMUnitID()))
                        selectedGrade = i;
                holder.spinner_unit.setSelection(selectedGrade, false);
                holder.spinner_unit.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Marks the next selection as made by the user rather than by the adapter
                        holder.isProductGradeSelect = true;
                        return false;
                    }
                });
                holder.spinner_unit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int positionSpinner, long id) {
                        try {
                            // The chosen grade's prices, unit name and unit id are copied onto the
                            // product, so the Product records the choice and a later bind restores
                            // it through the loop above.
                            product.setRetailPrice( product.getProductGrades().get(positionSpinner).getRetailPrice());
                            product.setWholesalePrice( product.getProductGrades().get(positionSpinner).getWholesalePrice());
                            product.setUnitName( product.getProductGrades().get(positionSpinner).getUnitName());
                            product.setMUnitID(product.getProductGrades().get(positionSpinner).getMUnitID());

                            Log.e(position + " getProductName", positionSpinner + ":" + product.getProductName() + " isProductGradeSelect:" + holder.isProductGradeSelect);

                            // The row label is always refreshed, but the host total is recomputed
                            // only when a touch set the flag, which is then cleared so a later
                            // programmatic selection does not recompute it.
                            updatePrice(product, holder, position);
                            if (holder.isProductGradeSelect) {
                                ((SelectItemsActivity) activity).updatePrice();
                                holder.isProductGradeSelect = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

            } else {
                holder.spinner_unit.setVisibility(View.GONE);
            }
            // Runs for every row, with or without grades, so the label matches the product after
            // recycling.
            updatePrice(product, holder, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * With exactly one grade, its wholesale price, unit id and unit name are copied onto the
     * product first; with several, the product keeps what the spinner last copied. A non-empty
     * price is then shown, for example "120.50" with unit "kg" as "Rs.120.5/kg", while a null or
     * empty price hides the label. A non-numeric price throws NumberFormatException to the caller,
     * whose catch prints it.
     */
    private void updatePrice(Product product, ViewHolder holders, final int position) {
        if (product.getProductGrades() != null && product.getProductGrades().size() == 1) {
            product.setWholesalePrice(product.getProductGrades().get(0).getWholesalePrice());
            product.setMUnitID(product.getProductGrades().get(0).getMUnitID());
            product.setUnitName(product.getProductGrades().get(0).getUnitName());

        }
        if (product.getWholesalePrice() != null && product.getWholesalePrice().length() > 0) {
            holders.textView_price.setVisibility(View.VISIBLE);
            String price = "Rs." + decimalFormat.format(Double.parseDouble(product.getWholesalePrice())) + "/" + product.getUnitName();
            holders.textView_price.setText(price);
        } else {
            holders.textView_price.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
    }

    private class ViewHolder {
        Spinner spinner_unit;
        EditText editText_qty;
        TextView checkbox_product, textView_price;
        /**
         * Set by a touch on the spinner and cleared once the next selection has been handled.
         */
        boolean isProductGradeSelect = false;
        public UnitSpinnerAdapter unitSpinnerAdapter;
        ArrayList<ProductGrades> productGradesArrayList;
        /**
         * The watcher added by the latest bind, kept so the next bind can remove it.
         */
        TextWatcher textWatcher;
    }

    public class DecimalDigitsInputFilter implements InputFilter {

        Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            // The empty alternative between the two bars lets the field be cleared; with (4, 2),
            // "1234.56" and "." are accepted while "12345" and "1.234" are rejected.
            mPattern = Pattern.compile("[0-9]{0," + digitsBeforeZero + "}+((\\.[0-9]{0," + digitsAfterZero + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // Matches the text that the edit would leave in the field; an empty return rejects the
            // edit and null accepts it as typed.
            Matcher matcher = mPattern.matcher(dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length()));
            if (!matcher.matches())
                return "";
            return null;
        }

    }
}
