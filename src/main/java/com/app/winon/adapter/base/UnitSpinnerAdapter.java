/*
 * Spinner adapter over product grades that labels both the closed spinner and its drop-down rows
 * with the grade's unit name instead of its toString.
 */
package com.app.winon.adapter.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.app.winon.bo.ProductGrades;

import java.util.ArrayList;

/**
 * Shows the unit name of each grade, in the spinner and in its drop-down.
 */
public class UnitSpinnerAdapter extends ArrayAdapter<ProductGrades> {

    public UnitSpinnerAdapter(Activity activity, int resource, ArrayList<ProductGrades> productGradesArrayList) {
        super(activity, resource, productGradesArrayList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass is built without a field id, so the row layout must itself be a TextView
        // for this cast to hold.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getUnitName());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setText(getItem(position).getUnitName());
        return view;
    }
}
