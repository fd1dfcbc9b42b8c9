/*
 * Robolectric tests that drive the real screens against the order service started before each
 * test. They cover registering a customer and logging in as them, refusing bad registration input,
 * and listing, opening, editing and deleting an order. They also check the edit and delete icons
 * for each order status and an order's round trip through an Intent parcel. Helpers type into
 * fields, read row texts and lay out a RecyclerView so its rows exist. Waits go through
 * TestSupport because the requests complete asynchronously.
 */
package com.app.winon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.winon.activity.CustomerRegistrationActivity;
import com.app.winon.activity.LoginActivity;
import com.app.winon.activity.OrderSummaryActivity;
import com.app.winon.activity.OrderSummaryDetailsActivity;
import com.app.winon.activity.SelectAddressActivity;
import com.app.winon.activity.SelectItemsActivity;
import com.app.winon.adapter.base.OrderSummaryRecyclerAdapter;
import com.app.winon.bo.DeliveryAddresses;
import com.app.winon.bo.Order;
import com.app.winon.network.api.ApiClient;
import com.app.winon.network.request.model.RetrofitRequest;
import com.app.winon.pref.WinonPref;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Customers and orders through the screens, against the stubs/ order service.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerOrderTest {

    /**
     * One order as JSON with a single product line. The %s is filled with the order status, so the
     * same fixture serves both status cases and the parcel test.
     */
    private static final String ORDER = "{\"OrderID\":\"7\",\"CustomerName\":\"Sharma Traders\",\"CategoryName\":\"Grains\",\"PODate\":\"2026-9-3\","
            + "\"Total\":\"360.00\",\"Destination\":\"12 Market Road\",\"CustomerID\":\"1\",\"IsRetailer\":\"0\",\"VoucherNo\":\"V1\","
            + "\"ModeTermsOfPayment\":\"Online\",\"DeliveryAddressID\":\"1\",\"OrderStatus\":\"%s\",\"CreatedDttm\":\"2026-09-03 10:00\","
            + "\"OtherRef\":\"R1\",\"TermsOfDelivery\":\"T1\",\"Items\":[{\"ProductID\":\"1\",\"ProductName\":\"Basmati rice\","
            + "\"CategoryName\":\"Grains\",\"Qtys\":\"3\",\"Qty\":3.0,\"MUnitID\":\"1\",\"UnitName\":\"kg\",\"WholesalePrice\":\"120\","
            + "\"RetailPrice\":\"130\",\"Price\":\"120\",\"Amount\":\"360.00\",\"ProductGrades\":[{\"MUnitID\":\"1\",\"UnitName\":\"kg\","
            + "\"WholesalePrice\":\"120\",\"RetailPrice\":\"130\"}]}]}";

    @Before
    public void setUp() throws Exception {
        // Each test starts with the order service up, since every screen exercised here sends
        // requests to it.
        TestSupport.startService();
    }

    private static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Fills every registration field the tests need, with only email and mobile varying, and
     * presses save. The returned activity may still be waiting for the reply.
     */
    private static CustomerRegistrationActivity registrationForm(String email, String mobile) {
        CustomerRegistrationActivity activity = Robolectric.buildActivity(CustomerRegistrationActivity.class).setup().get();
        type(activity, R.id.editText_name, "Gupta Stores");
        type(activity, R.id.editText_address, "7 MG Road, Nashik");
        type(activity, R.id.editText_email, email);
        type(activity, R.id.editText_name1, "Suresh Gupta");
        type(activity, R.id.editText_mobile1, mobile);
        activity.findViewById(R.id.button_save).performClick();
        return activity;
    }

    @Test
    public void aRegisteredCustomerLogsInWithTheComputedPasswordAndFindsTheAddress() throws Exception {
        TestSupport.salesUser("0");
        CustomerRegistrationActivity registration = registrationForm("gupta@example.com", "9123456789");
        // The test relies on the registration screen finishing once the service accepts the
        // customer.
        TestSupport.await(registration::isFinishing);
        assertEquals("Successfully registered customer", ShadowToast.getTextOfLatestToast());

        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.editText_login_id, "gupta@example.com");
        // The password is the first word of the contact name followed by the last four digits of
        // the mobile typed at registration.
        type(login, R.id.editText_password, "Suresh6789");
        login.findViewById(R.id.button_login).performClick();
        TestSupport.await(login::isFinishing);
        assertEquals("2", WinonPref.getInstance().getString(login, "userType", ""));

        final SelectAddressActivity addresses = Robolectric.buildActivity(SelectAddressActivity.class).setup().get();
        // The address list is fetched when the screen opens, so the test waits for that reply
        // before reading the first row.
        TestSupport.awaitReply();
        DeliveryAddresses address = (DeliveryAddresses) ((ListView) addresses.findViewById(R.id.listView_address)).getItemAtPosition(0);
        // Registration created the first delivery address from the address typed on the form,
        // titled Address 1.
        assertEquals("Address 1", address.getTitle());
        assertEquals("7 MG Road, Nashik", address.getAddress());
    }

    @Test
    public void anInvalidEmailOrAShortMobileIsRefused() {
        TestSupport.salesUser("0");
        // Each case holds an email, a mobile, the input layout expected to show the error and that
        // error's string id. The cases are an email with nothing after the @, then a six-digit
        // mobile.
        Object[][] cases = {{"gupta@", "9123456789", R.id.input_layout_email, R.string.error_valid_email},
                {"gupta@example.com", "912345", R.id.input_layout_mobile1, R.string.error_valid_mobile1}};
        for (Object[] form : cases) {
            CustomerRegistrationActivity activity = registrationForm((String) form[0], (String) form[1]);
            assertEquals(activity.getString((int) form[3]), ((TextInputLayout) activity.findViewById((int) form[2])).getError().toString());
            // No dialog was shown, so the form was refused before anything was sent.
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    /** The summary row of an order, once the list is fetched and laid out. */
    private static View row(final RecyclerView orders, String orderId) throws InterruptedException {
        TestSupport.awaitReply();
        // Measuring and laying out with a very tall height makes the RecyclerView create a child
        // for every order, not only those that fit on screen.
        orders.measure(0, 0);
        orders.layout(0, 0, 1080, 100000);
        for (int i = 0; i < orders.getChildCount(); i++) {
            // Rows show the id after a colon and a space, so endsWith matches order 7 but not
            // order 17.
            if (text(orders.getChildAt(i), R.id.textView_order_id).endsWith(": " + orderId)) {
                return orders.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void ordersAreListedDetailedEditedAndDeleted() throws Exception {
        // Two item lines in the order JSON form: half of unit 2 of product 1, and four of unit 1
        // of product 2.
        String items = "[{\"ProductID\":\"1\",\"Qty\":\"0.5\",\"MUnitID\":\"2\"},{\"ProductID\":\"2\",\"Qty\":\"4.0\",\"MUnitID\":\"1\"}]";
        // The order is saved straight through the API and tagged with OtherRef SUM-1 so it can be
        // found again.
        ApiClient.getInstance().getApi().SaveOrder(RetrofitRequest.SaveOrder("1", "2026-9-3", "", "", "", "", "Online", "SUM-1", "1", "", "1", items)).execute();
        String orderId = null;
        // Searches the orders and keeps the id of the one carrying the tag. If several match, the
        // last one wins.
        for (Order order : ApiClient.getInstance().getApi().SearchOrders(RetrofitRequest.SearchOrders("1", "", "", "")).execute().body().getOrders()) {
            if ("SUM-1".equals(order.getOtherRef())) {
                orderId = order.getOrderID();
            }
        }

        TestSupport.salesUser("0");
        ActivityController<OrderSummaryActivity> controller = Robolectric.buildActivity(OrderSummaryActivity.class).setup();
        OrderSummaryActivity summary = controller.get();
        RecyclerView orders = summary.findViewById(R.id.recyclerView_order_summary);
        View row = row(orders, orderId);
        assertEquals("Sharma Traders", text(row, R.id.textView_name));
        // The total of 1310 is 0.5 × 2300 = 1150 for the first line, plus 160 for the four units
        // of the second line, which is 40 each.
        assertEquals("Rs. 1310.00", text(row, R.id.textView_tot_amt));
        assertEquals("03-Sep-2026", text(row, R.id.textView_date));
        assertEquals("12 Market Road, Pune", text(row, R.id.textView_location));
        assertEquals(View.VISIBLE, row.findViewById(R.id.imageView_edit).getVisibility());

        row.findViewById(R.id.linear_layout_order_summary_main).performClick();
        // The details screen is built from the very intent that the row click started.
        OrderSummaryDetailsActivity details = Robolectric.buildActivity(OrderSummaryDetailsActivity.class, shadowOf(summary).getNextStartedActivity()).setup().get();
        RecyclerView lines = details.findViewById(R.id.recyclerView_order_summary);
        lines.measure(0, 0);
        lines.layout(0, 0, 1080, 100000);
        // The line reads quantity, unit name in brackets and unit price. Half a bag at 2300 gives
        // the 1150.00 amount checked next.
        assertEquals("0.5 (bag) X Rs.2300", text(lines.getChildAt(0), R.id.textView_qty));
        assertEquals("Rs.1150.00", text(lines.getChildAt(0), R.id.textView_tot_amt));

        row.findViewById(R.id.imageView_edit).performClick();
        // A German default locale while the edit screen opens shows that the total is formatted
        // with a decimal comma, while the quantity field keeps its decimal point.
        Locale.setDefault(Locale.GERMANY);
        SelectItemsActivity edit = OrderFlowTest.openItems(shadowOf(summary).getNextStartedActivity());
        Locale.setDefault(Locale.US);
        assertEquals("0.5", OrderFlowTest.quantity(edit, 0).getText().toString());
        assertEquals("Rs. 1310,00", OrderFlowTest.total(edit));
        ((Spinner) ((View) OrderFlowTest.quantity(edit, 0).getParent()).findViewById(R.id.spinner_unit)).setSelection(0);
        // Idling the main looper lets the first line's switch to the spinner's first unit take
        // effect before the quantities are typed.
        shadowOf(Looper.getMainLooper()).idle();
        OrderFlowTest.quantity(edit, 0).setText("10");
        OrderFlowTest.quantity(edit, 1).setText("5");
        shadowOf(edit).clickMenuItem(R.id.menu_item_update);
        // The test relies on the edit screen finishing once the service confirms the update.
        TestSupport.await(edit::isFinishing);
        assertEquals("Order updated successfully!", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming the summary is what makes it fetch the list again before row waits
        // for the reply.
        controller.pause().resume();
        row = row(orders, orderId);
        // The second line at 5 × 40 = 200 leaves 1200 for ten of the first line's new unit, that
        // is 120 each.
        assertEquals("Rs. 1400.00", text(row, R.id.textView_tot_amt));

        // Delete asks for confirmation first, and pressing the positive button is what sends the
        // delete.
        row.findViewById(R.id.imageView_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.await(() -> "Order deleted successfully!".equals(ShadowToast.getTextOfLatestToast()));
        // Once the delete is confirmed, the refreshed list no longer holds the order, so row
        // returns null.
        assertNull(row(orders, orderId));
    }

    @Test
    public void onlyNotDispatchedOrdersOfferEditAndDelete() {
        Activity activity = Robolectric.buildActivity(OrderSummaryActivity.class).create().get();
        ArrayList<Order> orders = new ArrayList<>();
        // The lower-case status is still expected to show both icons, while Dispatched is expected
        // to hide them.
        for (String status : new String[]{"not dispatched", "Dispatched"}) {
            orders.add(new Gson().fromJson(String.format(ORDER, status), Order.class));
        }
        OrderSummaryRecyclerAdapter adapter = new OrderSummaryRecyclerAdapter(activity, orders);
        int[] shown = {View.VISIBLE, View.GONE};
        for (int i = 0; i < 2; i++) {
            // Each row goes through create and bind just as the RecyclerView would do it, with a
            // bare FrameLayout as the parent.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            assertEquals(shown[i], holder.itemView.findViewById(R.id.imageView_edit).getVisibility());
            assertEquals(shown[i], holder.itemView.findViewById(R.id.imageView_delete).getVisibility());
        }
    }

    @Test
    public void anOrderWithItsProductsKeepsEveryFieldThroughAnIntent() {
        Gson gson = new Gson();
        Order order = gson.fromJson(String.format(ORDER, "Not Dispatched"), Order.class);
        Parcel parcel = Parcel.obtain();
        // Writing the whole Intent to a Parcel and reading it back forces the order and its
        // products through their Parcelable code.
        new Intent().putExtra("order", order).writeToParcel(parcel, 0);
        // Rewind before reading; otherwise createFromParcel starts at the end of the written data.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // Without the app's class loader, the Order extra could not be unparcelled from the copy.
        copy.setExtrasClassLoader(Order.class.getClassLoader());

        // Gson leaves null fields out, so a field lost in the parcel shows up as a missing key and
        // breaks the equality.
        assertEquals(gson.toJson(order), gson.toJson((Order) copy.getParcelableExtra("order")));
        // Checks that RetailPrice, which has no getter, kept its value and its declared place just
        // before Price.
        assertTrue(gson.toJson(order).contains("\"RetailPrice\":\"130\",\"Price\""));
        assertFalse(gson.toJson(order).contains("null"));
    }
}
