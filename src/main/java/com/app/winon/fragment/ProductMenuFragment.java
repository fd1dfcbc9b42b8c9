/*
 * Shows the products of one selected category in a ListView. onCreateView looks up a category list
 * and a position in the fragment arguments, takes that category's products, and binds them to a
 * ProductListAdapter. When the arguments lack the list or the lookup throws, the adapter gets an
 * empty list instead.
 */
package com.app.winon.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.app.winon.R;
import com.app.winon.adapter.base.ProductListAdapter;
import com.app.winon.bo.Category;
import com.app.winon.bo.Product;

import java.util.ArrayList;

public class ProductMenuFragment extends Fragment {
    ArrayList<Product> productArrayList;
    ProgressDialog progressDialog;
    ListView listView_products;
    ProductListAdapter productListAdapter;
    /**
     * Index into categoryArrayList taken from the arguments; it reads as 0 when the position key
     * is absent, because getInt defaults to 0.
     */
    int productPosition = 0;
    ArrayList<Category> categoryArrayList;



    /**
     * The returned fragment's arguments start empty, and onCreateView shows products only if the
     * category list and position keys are added to them first.
     */
    public static ProductMenuFragment newInstance(String param1, String param2) {
        ProductMenuFragment fragment = new ProductMenuFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    public ProductMenuFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_menu, container, false);
        listView_products = view.findViewById(R.id.listView_products);
        // Starting from empty lists means the adapter still gets a list when the arguments carry
        // no category list or it reads back as null.
        productArrayList = new ArrayList<>();
        categoryArrayList = new ArrayList<>();

        try {
            Bundle bundle = getArguments();
            if (bundle != null && bundle.containsKey(getString(R.string.categoryArrayList))) {
                categoryArrayList = getArguments().getParcelableArrayList(getString(R.string.categoryArrayList));
                productPosition = getArguments().getInt(getString(R.string.categoryPosition));
                if(categoryArrayList != null){
                    // With three categories and position 1, the second category's products are
                    // shown. An out-of-range position throws, is caught below, and leaves the
                    // empty list in place.
                    productArrayList = categoryArrayList.get(productPosition).getProducts();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        productListAdapter = new ProductListAdapter(getActivity(),productArrayList);
        listView_products.setAdapter(productListAdapter);
        return view;
    }

}
