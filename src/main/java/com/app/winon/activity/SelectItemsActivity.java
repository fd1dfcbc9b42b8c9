/*
 * Shows a product menu split into category tabs, lets the user set quantities, and either records
 * the selection for a new order or sends it to the server as an update of an existing order.
 * onCreate reads the intent flags, then loads categories from the JSON cached under
 * "menu_response" or fetches them; when editing an order, the fetched products first take the
 * order's quantities, units and prices. setAdapter builds the tabs over categoryArrayList, and
 * updatePrice sums that list into the shared total field. The two menu actions read total and the
 * same list, and WinonApp statics and the preference cache carry the result to other screens.
 */
package com.app.winon.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.winon.R;
import com.app.winon.adapter.base.MenuPagerAdapter;
import com.app.winon.app.WinonApp;
import com.app.winon.bo.Categories;
import com.app.winon.bo.Category;
import com.app.winon.bo.Order;
import com.app.winon.bo.Product;
import com.app.winon.bo.SelectedProduct;
import com.app.winon.network.api.ApiClient;
import com.app.winon.network.api.SuperValueRetrofitCallback;
import com.app.winon.network.request.model.RetrofitRequest;
import com.app.winon.network.response.model.CommonResponse;
import com.app.winon.pref.WinonPref;
import com.app.winon.utility.NetworkUtil;
import com.app.winon.utility.Utility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Holds the loaded categories, the edit-order context and the running total that the options-menu
 * actions read.
 */
public class SelectItemsActivity extends BaseActivity {

    TextView textView_total_price;
    RelativeLayout linearLayout_bottom;
    MenuPagerAdapter menuPagerAdapter;
    ViewPager viewPager_menus;
    TabLayout tabhost_menus;
    ArrayList<Product> productArrayList;
    ArrayList<Category> categoryArrayList;
    String categoryName = "", categoryID = "";
    /**
     * Both flags are strings that the code only compares, ignoring case, against "1"; any other
     * value, including the defaults, takes the new-order and fresh-fetch paths.
     */
    String oldCategories = "", isFromOrderSummary = "0";
    /**
     * Set only when the isFromOrderSummary extra is present; updateOrder reads its fields, so the
     * update path needs it non-null.
     */
    Order order;
    ProgressDialog progressDialog;
    double grandTot = 0;
    /**
     * Tab index that setAdapter reselects every time it rebuilds the pager; starts at 0 and is
     * public, so it can be set from outside the class.
     */
    public int position = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_items);
        try {
            setToolbar(true, R.drawable.logo_white, true, getString(R.string.hint_select_items));
            textView_total_price = findViewById(R.id.textView_total_price);
            linearLayout_bottom = findViewById(R.id.linearLayout_bottom);
            viewPager_menus = findViewById(R.id.viewPager_menus);
            tabhost_menus = findViewById(R.id.tabhost_menus);

            categoryName = WinonPref.getInstance().getString(SelectItemsActivity.this, "categoryName", "");
            categoryID = WinonPref.getInstance().getString(SelectItemsActivity.this, "categoryID", "");
            // Kept hidden until setAdapter runs, so the total bar appears only once some
            // categories are on screen.
            linearLayout_bottom.setVisibility(View.GONE);
            productArrayList = new ArrayList<>();
            categoryArrayList = new ArrayList<>();

            // Moves the pager when a tab is tapped; setupWithViewPager in setAdapter links the two
            // again once data arrives.
            tabhost_menus.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager_menus.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            try {
                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    if (bundle.containsKey(getString(R.string.oldCategories))) {
                        oldCategories = bundle.getString(getString(R.string.oldCategories));
                    }
                    // The order is read only inside this branch, so it stays null whenever the
                    // summary flag is absent.
                    if (bundle.containsKey(getString(R.string.isFromOrderSummary))) {
                        isFromOrderSummary = bundle.getString(getString(R.string.isFromOrderSummary));
                        order = bundle.getParcelable(getString(R.string.orderItems));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If reading the extras throws, the flags keep whatever values they had reached,
                // and a fetch is started here before the checks below run.
                getCategoryProducts();
            }
            // getString can yield null if the key was put with a null value, which this check
            // covers; only "1" reuses the cache.
            if (oldCategories != null) {
                if (oldCategories.equalsIgnoreCase("1")) {
                    // Reuse the cached menu instead of fetching it again
                    String menuCategories = WinonPref.getInstance().getString(SelectItemsActivity.this, "menu_response", "");
                    // With an empty cache nothing is loaded: the pager stays empty and the bottom
                    // bar stays hidden.
                    if (!menuCategories.equalsIgnoreCase("")) {
                        categoryArrayList = (ArrayList<Category>) fromJson(menuCategories, new TypeToken<ArrayList<Category>>() {
                        }.getType());
                        // Run before setAdapter, so the total shown already includes the
                        // quantities saved in the cached list.
                        updatePrice();
                        setAdapter(categoryArrayList);
                    }
                } else {
                    getCategoryProducts();
                }
            } else {
                getCategoryProducts();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while setting up the screen closes it.
            onBackPressed();
        }
    }

    /**
     * Gson needs the full generic Type here, because ArrayList<Category>.class cannot be written;
     * callers cast the returned Object.
     */
    public static Object fromJson(String jsonString, Type type) {
        return new Gson().fromJson(jsonString, type);
    }

    private void getCategoryProducts() {
        try {
            if (NetworkUtil.checkNetworkStatus(SelectItemsActivity.this)) {
                Map<String, String> request = RetrofitRequest.getProducts("0");
                getProductDetails(request);
            } else {
                // Offline, only the alert is shown; no progress dialog is opened and nothing is
                // loaded.
                showAlertNoInternet();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getProductDetails(Map<String, String> request) {
        try {
            // A fresh non-cancelable dialog blocks the screen until common() dismisses it.
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();


            Call<Categories> call = ApiClient.getInstance().getApi().GetProducts(request);
            call.enqueue(new SuperValueRetrofitCallback(SelectItemsActivity.this) {

                @Override
                protected void onResponseSuperValue(Call call, Response response) {
                    try {
                        Log.e("code ", "::::" + response.code());
                        // Only codes whose first two digits contain "50" count: 503 gives "50" and
                        // matches, 404 gives "40" and 520 gives "52", neither matching. On a match
                        // the screen closes.
                        if (String.valueOf(response.code()).substring(0, 2).contains("50")) {
                            Toast.makeText(SelectItemsActivity.this, "Something went wrong...", Toast.LENGTH_SHORT).show();
                            onBackPressed();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void onResponseSuperValueObject(Call call, Object response) {
                    try {
                        Categories categories_list = (Categories) response;
                        // Success is the string "true" in any case; anything else shows the server
                        // message and closes the screen.
                        if (categories_list.getSuccess().equalsIgnoreCase("true")) {
                            // The point is the separator whatever the locale, so the text it
                            // formats parses back.
                            DecimalFormat decimalFormat = new DecimalFormat("#.###", DecimalFormatSymbols.getInstance(Locale.US));
                            // The category list is serialized before the quantity merge below,
                            // the form in which onCreate reads "menu_response" back. It therefore
                            // holds the products exactly as the server returned them.
                            String result_json = new Gson().toJson(categories_list.getCategories());
                            try {
                                // When editing an existing order, carry its quantities and units over to the fetched products
                                if (isFromOrderSummary.equalsIgnoreCase("1")) {
                                    if (order != null) {
                                        if (order.getItems() != null && order.getItems().size() > 0) {
                                            // Every order line is compared against every product
                                            // in every category, matching product IDs without
                                            // regard to case; lines with no qtys text are skipped,
                                            // and one line can update several products if IDs
                                            // repeat.
                                            for (int i = 0; i < order.getItems().size(); i++) {
                                                Product orderItem = order.getItems().get(i);
                                                if (categories_list.getCategories() != null && categories_list.getCategories().size() > 0) {
                                                    for (int j = 0; j < categories_list.getCategories().size(); j++) {
                                                        Category category = categories_list.getCategories().get(j);
                                                        if (category != null) {
                                                            if (category.getProducts() != null && category.getProducts().size() > 0) {
                                                                for (int k = 0; k < category.getProducts().size(); k++) {
                                                                    Product product = category.getProducts().get(k);
                                                                    if (product.getProductID() != null && product.getProductID().length() > 0) {
                                                                        if (orderItem.getProductID().equalsIgnoreCase(product.getProductID()) && orderItem.getQtys() != null && orderItem.getQtys().length() > 0) {
                                                                            try {
                                                                                product.setQtys(orderItem.getQtys());
                                                                                // The line's unit and price, so the row's unit
                                                                                // spinner and the total start from them.
                                                                                product.setMUnitID(orderItem.getMUnitID());
                                                                                product.setUnitName(orderItem.getUnitName());
                                                                                product.setWholesalePrice(orderItem.getPrice());
                                                                                // The order's quantity text is rounded to at most
                                                                                // three decimals before storing, e.g. "2.34567"
                                                                                // formats to "2.346" and parses to 2.346, while "3"
                                                                                // stays 3.0.
                                                                                double qtyNew = Double.parseDouble(decimalFormat.format(Double.parseDouble(orderItem.getQtys())));
                                                                                product.setQty(qtyNew);
                                                                            } catch (Exception e) {
                                                                                e.printStackTrace();
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // This cache holds the list as the server sent it; the done action
                            // later overwrites it with the list including the user's quantities.
                            WinonPref.getInstance().saveString(SelectItemsActivity.this, "menu_response", result_json);
                            // The field keeps the same list object, so it is cleared and refilled
                            // rather than replaced.
                            categoryArrayList.clear();
                            categoryArrayList.addAll(categories_list.getCategories());
                            setAdapter(categoryArrayList);
                            // Called after the merge, so the total includes quantities carried
                            // over from the order.
                            updatePrice();

                        } else {
                            Toast.makeText(SelectItemsActivity.this, categories_list.getMessage(), Toast.LENGTH_SHORT).show();
                            onBackPressed();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void common() {
                    // Dismisses the dialog opened before the call was enqueued.
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
           System.out.println(e);
        }

    }

    private void setAdapter(ArrayList<Category> categoryArrayList) {
        // A new adapter is built on each call over the list passed in, replacing any earlier
        // pages.
        menuPagerAdapter = new MenuPagerAdapter(SelectItemsActivity.this, getSupportFragmentManager(), categoryArrayList);
        viewPager_menus.setAdapter(menuPagerAdapter);
        tabhost_menus.setupWithViewPager(viewPager_menus);
        tabhost_menus.setTabMode(TabLayout.MODE_SCROLLABLE);
        linearLayout_bottom.setVisibility(View.VISIBLE);

        try {
            // If position is past the last tab, getTabAt returns null and the exception is caught,
            // so the pager keeps the selection that setupWithViewPager gave it.
            tabhost_menus.getTabAt(position).select();
            tabhost_menus.setScrollPosition(position, 0f, true);
            viewPager_menus.setCurrentItem(position);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The two menus supply the menu_item_update and menu_item_done actions handled below.
        if (isFromOrderSummary.equalsIgnoreCase("1")) {
            inflater.inflate(R.menu.update_product, menu);
        } else {
            inflater.inflate(R.menu.select_product, menu);
        }
        return true;
    }

    /**
     * Last sum computed by updatePrice; the menu actions read it without recomputing, so it
     * reflects quantities as of the latest updatePrice call.
     */
    Double total = 0.00;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = false;
        switch (item.getItemId()) {
            case R.id.menu_item_done:
                ArrayList<SelectedProduct> selectedProductArrayList = new ArrayList<>();
                flag = true;
                try {
                    // The minimum is inclusive: a total of 500.00 proceeds, 499.99 only shows the
                    // toast.
                    if (total >= 500) {
                        for (int i = 0; i < categoryArrayList.size(); i++) {
                            for (int j = 0; j < categoryArrayList.get(i).getProducts().size(); j++) {
                                Product product = categoryArrayList.get(i).getProducts().get(j);
                                SelectedProduct selectedItems = new SelectedProduct();
                                // Only products with a nonzero quantity are sent. The quantity
                                // becomes the double's text, so 2 becomes "2.0"; string
                                // concatenation turns a null unit ID into "null".
                                if (product.getQty() != 0) {
                                    selectedItems.setProductID(product.getProductID());
                                    selectedItems.setQty("" + product.getQty());
                                    selectedItems.setMUnitID("" + product.getMUnitID());
                                    selectedProductArrayList.add(selectedItems);
                                    // Reassigned on each addition, so it ends as the number of
                                    // selected lines.
                                    WinonApp.total_products = selectedProductArrayList.size();
                                }
                            }
                        }


                        // The selection is handed over through a WinonApp static, and the full
                        // list with quantities replaces the cache, so reopening with oldCategories
                        // "1" shows the same choices.
                        WinonApp.selectedProductJsonString = Utility.toJson(selectedProductArrayList);
                        String result_json = new Gson().toJson(categoryArrayList);
                        WinonPref.getInstance().saveString(SelectItemsActivity.this, "menu_response", result_json);

                        onBackPressed();
                    } else {
                        Toast.makeText(SelectItemsActivity.this, "Minimum order amount is Rs.500/-", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.menu_item_update:
                ArrayList<SelectedProduct> selectedProducts = new ArrayList<>();
                flag = true;
                try {
                    // Same filter as the done action, but the list goes to the server instead of
                    // the cache or WinonApp.selectedProductJsonString.
                    if (total >= 500) {
                        for (int i = 0; i < categoryArrayList.size(); i++) {
                            for (int j = 0; j < categoryArrayList.get(i).getProducts().size(); j++) {
                                Product product = categoryArrayList.get(i).getProducts().get(j);
                                SelectedProduct selectedItems = new SelectedProduct();
                                if (product.getQty() != 0) {
                                    selectedItems.setProductID(product.getProductID());
                                    selectedItems.setQty("" + product.getQty());
                                    selectedItems.setMUnitID("" + product.getMUnitID());
                                    selectedProducts.add(selectedItems);
                                    WinonApp.total_products = selectedProducts.size();
                                }
                            }
                        }
                        updateOrder(Utility.toJson(selectedProducts));
                    } else {
                        Toast.makeText(SelectItemsActivity.this, "Minimum order amount is Rs.500/-", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                break;


            default:
                flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }

    private void updateOrder(String orderList) {
        try {
            if (NetworkUtil.checkNetworkStatus(SelectItemsActivity.this)) {
                // Built from the loaded order's fields with several arguments left blank; with a
                // null order the call throws, the exception is caught here, and nothing is sent.
                Map<String, String> request = RetrofitRequest.UpdateOrder(order.getOrderID(), order.getCustomerID(), order.getPODate(), "", "", "", "", order.getModeTermsOfPayment(), order.getOtherRef(), order.getDeliveryAddressID(), "", Utility.getUserID(SelectItemsActivity.this), orderList);
                saveOrderDetails(request);
            } else {
                showAlertNoInternet();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveOrderDetails(Map<String, String> request) {
        try {
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            Call<CommonResponse> call = ApiClient.getInstance().getApi().UpdateOrder(request);
            call.enqueue(new SuperValueRetrofitCallback(SelectItemsActivity.this) {

                @Override
                protected void onResponseSuperValue(Call call, Response response) {
                    try {
                        Log.e("code ", "::::" + response.code());
                        // A 50x code only shows the toast here; the screen stays open so the user
                        // can retry.
                        if (String.valueOf(response.code()).substring(0, 2).contains("50")) {
                            Toast.makeText(SelectItemsActivity.this, "Something went wrong...", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void onResponseSuperValueObject(Call call, Object response) {
                    try {
                        CommonResponse commonResponse = (CommonResponse) response;
                        // On success the shared selection state is reset before leaving, so later
                        // screens start with no selected products.
                        if (commonResponse.getSuccess().equalsIgnoreCase("true")) {
                            Toast.makeText(SelectItemsActivity.this, "Order updated successfully!", Toast.LENGTH_SHORT).show();
                            WinonApp.selectedProductJsonString = "";
                            WinonApp.total_products = 0;
                            WinonApp.total_qty = 0;
                            onBackPressed();
                        } else {
                            Toast.makeText(SelectItemsActivity.this, commonResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                protected void common() {
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            System.out.println(e);
        }

    }

    @SuppressLint("DefaultLocale")
    public void updatePrice() {
        try {
            // Kept if the summing below throws before a value is formatted.
            String totalPrice = "Rs. NAN";
            try {
                total = 0.00;
                for (int j = 0; j < categoryArrayList.size(); j++) {
                    for (int k = 0; k < categoryArrayList.get(j).getProducts().size(); k++) {
                        // Only nonzero quantities count; a price that fails to parse skips just
                        // that product, and the rest of the sum still completes.
                        if (categoryArrayList.get(j).getProducts().get(k).getQty() != 0) {
                            try {
                                double qty = categoryArrayList.get(j).getProducts().get(k).getQty();
                                String price = categoryArrayList.get(j).getProducts().get(k).getWholesalePrice();
                                total = total + qty * Double.parseDouble(price);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // e.g. 2.5 at "120" plus 1 at "250" gives 550.0, shown as "Rs. 550.00";
                // String.format here uses the device's default locale.
                totalPrice = "Rs. " + String.format("%.2f", total);
            } catch (Exception e) {
                e.printStackTrace();
                totalPrice = "Rs. NAN";
            }
            // The same label is stored in WinonApp for other screens to read.
            WinonApp.total_price = totalPrice;
            textView_total_price.setText(totalPrice);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
