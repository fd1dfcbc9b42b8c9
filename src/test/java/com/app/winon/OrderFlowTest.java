/*
 * Walks the order screens under Robolectric against the order service from TestSupport: choosing
 * products and units, managing delivery addresses, placing an order, and the checks that guard
 * saving. The screens pass data through static state (WinonApp's selected-products JSON and
 * totals, and OrderRegistrationActivity.deliveryAddresses), so setUp clears it before each test.
 * Tests move between screens by building the next activity from the intent the previous one
 * started. Replies arrive on the main looper, so the helpers wait with TestSupport.await or
 * awaitReply, and sent() detects any request through the progress dialog it shows.
 */
package com.app.winon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.winon.activity.AddAddressActivity;
import com.app.winon.activity.CustomerRegistrationActivity;
import com.app.winon.activity.LoginActivity;
import com.app.winon.activity.OrderRegistrationActivity;
import com.app.winon.activity.OrderSummaryActivity;
import com.app.winon.activity.SelectAddressActivity;
import com.app.winon.activity.SelectItemsActivity;
import com.app.winon.app.WinonApp;
import com.app.winon.bo.DeliveryAddresses;
import com.app.winon.bo.Order;
import com.app.winon.network.api.ApiClient;
import com.app.winon.network.request.model.RetrofitRequest;
import com.app.winon.pref.WinonPref;
import com.google.gson.Gson;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Placing an order through the screens, against the stubs/ order service.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderFlowTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startService();
        // Static fields outlive a test, so without this reset a selection or a picked address from
        // an earlier test would carry over into the next one.
        WinonApp.selectedProductJsonString = "";
        WinonApp.total_products = 0;
        OrderRegistrationActivity.deliveryAddresses = null;
    }

    static SelectItemsActivity openItems(Intent intent) throws InterruptedException {
        final SelectItemsActivity activity = Robolectric.buildActivity(SelectItemsActivity.class, intent).setup().get();
        // The test treats the bottom bar turning visible as the sign that the menu has been loaded
        // and the product lists exist.
        TestSupport.await(() -> activity.findViewById(R.id.linearLayout_bottom).getVisibility() == View.VISIBLE);
        return activity;
    }

    /** The quantity field of a product row of the first tab. */
    static EditText quantity(SelectItemsActivity activity, int row) {
        // The first fragment is the first tab. getChildAt indexes rows that have been laid out, so
        // only rows on screen can be reached this way.
        ListView products = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.listView_products);
        return products.getChildAt(row).findViewById(R.id.editText_qty);
    }

    static String total(Activity activity) {
        return ((TextView) activity.findViewById(R.id.textView_total_price)).getText().toString();
    }

    /** The address list once its request is answered. */
    private static ListView addresses(Activity activity) throws InterruptedException {
        // Waiting for the latest dialog to close means the list request has been answered before
        // the ListView is read.
        TestSupport.awaitReply();
        return activity.findViewById(R.id.listView_address);
    }

    /**
     * Rows are found by title rather than by position, because adds, renames and deletes shift the
     * order.
     */
    private static int rowOf(ListView list, String title) {
        for (int i = 0; i < list.getCount(); i++) {
            if (((DeliveryAddresses) list.getItemAtPosition(i)).getTitle().equals(title)) {
                return i;
            }
        }
        // -1 marks a title that is absent; tests assert this after a rename or a delete.
        return -1;
    }

    private static String error(Activity activity, int layout) {
        CharSequence error = ((TextInputLayout) activity.findViewById(layout)).getError();
        // getError returns null when no error is set, and that null is kept so assertions can
        // check that no error is shown.
        return error == null ? null : error.toString();
    }

    /** Every request shows a progress dialog first. */
    private static boolean sent() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog) {
                return true;
            }
        }
        return false;
    }

    private static String alertMessage() {
        // Reads the message view of the latest dialog. It serves both the confirmation alerts and
        // the no-internet alert.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void selectItemsTotalsTheMenuAndKeepsASelectionOfRs500OrMore() throws Exception {
        SelectItemsActivity activity = openItems(null);
        TabLayout tabs = activity.findViewById(R.id.tabhost_menus);
        // The service offers two categories, one tab each. Reopening with the oldCategories extra
        // takes the other start-up path and must give the same tabs.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Grains", tabs.getTabAt(0).getText().toString());
        Intent again = new Intent().putExtra(activity.getString(R.string.oldCategories), "1");
        tabs = Robolectric.buildActivity(SelectItemsActivity.class, again).setup().get().findViewById(R.id.tabhost_menus);
        assertEquals(2, tabs.getTabCount());

        quantity(activity, 0).setText("3");
        quantity(activity, 1).setText("1");
        // The prices follow from the two totals: 3 of the first product plus 1 of the second is
        // 400, and 3 plus 4 is 520, so the second product costs 40 and the first 120. Here 3 × 120
        // + 1 × 40 = 400, which is below the 500 minimum, so Done shows a toast and the screen
        // stays open.
        assertEquals("Rs. 400.00", total(activity));
        shadowOf(activity).clickMenuItem(R.id.menu_item_done);
        assertEquals("Minimum order amount is Rs.500/-", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        quantity(activity, 1).setText("4");
        // Raising the second quantity to 4 adds 3 × 40, which gives 520. That passes the minimum,
        // so Done finishes the screen.
        assertEquals("Rs. 520.00", total(activity));
        shadowOf(activity).clickMenuItem(R.id.menu_item_done);
        assertTrue(activity.isFinishing());
        // Done publishes the selection through WinonApp: the product count, the formatted total,
        // and a JSON array holding each row's product id, its quantity as a decimal string and its
        // unit id.
        assertEquals(2, WinonApp.total_products);
        assertEquals("Rs. 520.00", WinonApp.total_price);
        assertEquals("[{\"ProductID\":\"1\",\"Qty\":\"3.0\",\"MUnitID\":\"1\"},{\"ProductID\":\"2\",\"Qty\":\"4.0\",\"MUnitID\":\"1\"}]",
                WinonApp.selectedProductJsonString);

        // Reopening with oldCategories restores the quantities from selectedProductJsonString,
        // shown in the decimal form stored there, and the total is recomputed from them.
        SelectItemsActivity reopened = Robolectric.buildActivity(SelectItemsActivity.class, again).setup().get();
        assertEquals("3.0", quantity(reopened, 0).getText().toString());
        assertEquals("Rs. 520.00", total(reopened));
    }

    @Test
    public void aProductIsPricedByTheGradeChosenInItsUnitSpinner() throws Exception {
        SelectItemsActivity activity = openItems(null);
        ListView products = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.listView_products);
        Spinner units = products.getChildAt(0).findViewById(R.id.spinner_unit);
        // The unit spinner starts on kg. Choosing index 1 switches the row to the other grade,
        // which changes both the price label and the MUnitID written to the JSON.
        assertEquals("kg", ((TextView) units.getSelectedView()).getText().toString());

        units.setSelection(1);
        // The condition never holds, so await runs the looper for its full 2000 × 5 ms and lets
        // the spinner's selection callback and any price update settle.
        TestSupport.await(() -> false);
        quantity(activity, 0).setText("1");
        assertEquals("Rs.2300/bag", ((TextView) products.getChildAt(0).findViewById(R.id.textView_price)).getText().toString());
        // One bag at 2300 makes the total equal the bag price, which shows the total follows the
        // chosen unit and not the kg price.
        assertEquals("Rs. 2300.00", total(activity));
        shadowOf(activity).clickMenuItem(R.id.menu_item_done);
        assertEquals("[{\"ProductID\":\"1\",\"Qty\":\"1.0\",\"MUnitID\":\"2\"}]", WinonApp.selectedProductJsonString);

        // After reopening, the chosen unit must survive: the bag price label and MUnitID 2 come
        // back from the stored selection, not from the spinner's default.
        SelectItemsActivity reopened = openItems(new Intent().putExtra(activity.getString(R.string.oldCategories), "1"));
        products = reopened.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.listView_products);
        assertEquals("Rs.2300/bag", ((TextView) products.getChildAt(0).findViewById(R.id.textView_price)).getText().toString());
        shadowOf(reopened).clickMenuItem(R.id.menu_item_done);
        assertEquals("[{\"ProductID\":\"1\",\"Qty\":\"1.0\",\"MUnitID\":\"2\"}]", WinonApp.selectedProductJsonString);
    }

    @Test
    public void quantityTakesAtMostFourDigitsAndTwoDecimals() throws Exception {
        EditText quantity = quantity(openItems(null), 0);
        // Characters are appended one at a time so the input filter judges each keystroke. After
        // 1234, the 5 and 6 are refused as a fifth and sixth integer digit, the dot is accepted,
        // and 9 becomes the first decimal, leaving 1234.9.
        for (String typed : new String[]{"123456", ".", "9"}) {
            for (char c : typed.toCharArray()) {
                quantity.getText().append(c);
            }
        }
        assertEquals("1234.9", quantity.getText().toString());
        // setText passes the whole string through the filter at once, so five integer digits are
        // refused together and the field is left empty.
        quantity.setText("12345");
        assertEquals("", quantity.getText().toString());

        quantity.setText("");
        for (char c : "1.2345".toCharArray()) {
            quantity.getText().append(c);
        }
        // With one integer digit the decimals stop at two, so the 4 and 5 are refused.
        assertEquals("1.23", quantity.getText().toString());
    }

    @Test
    public void addressesAreAddedEditedPickedAndDeleted() throws Exception {
        // Puts a logged-in identity with customer 1 into WinonPref before the address screens
        // open.
        TestSupport.salesUser("1");
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        add.findViewById(R.id.button_save).performClick();
        // With every field empty, saving reports the title error.
        assertEquals(add.getString(R.string.error_title), error(add, R.id.input_layout_title));
        ((EditText) add.findViewById(R.id.editText_title)).setText("Godown");
        ((EditText) add.findViewById(R.id.editText_address)).setText("5 Ring Road, Pune");
        ((EditText) add.findViewById(R.id.editText_pincode)).setText("41100");
        add.findViewById(R.id.button_save).performClick();
        // A five-digit pincode fails the local check, and sent() confirms that no request left the
        // screen.
        assertEquals(add.getString(R.string.error_pincode_valid), error(add, R.id.input_layout_pincode));
        assertFalse(sent());
        ((EditText) add.findViewById(R.id.editText_pincode)).setText("411002");
        add.findViewById(R.id.button_save).performClick();
        // The screen finishes only after the save is answered, so the toast is checked after this
        // wait.
        TestSupport.await(add::isFinishing);
        assertEquals("Successfully added address", ShadowToast.getTextOfLatestToast());

        ActivityController<SelectAddressActivity> controller = Robolectric.buildActivity(SelectAddressActivity.class).setup();
        SelectAddressActivity select = controller.get();
        ListView list = addresses(select);
        int row = rowOf(list, "Godown");
        assertTrue(row >= 0);

        // The edit icon starts AddAddressActivity with the address in its intent. Building the
        // editor from that intent shows the fields already filled.
        list.getChildAt(row).findViewById(R.id.imageView_edit).performClick();
        Intent edit = shadowOf(select).getNextStartedActivity();
        AddAddressActivity editor = Robolectric.buildActivity(AddAddressActivity.class, edit).setup().get();
        assertEquals("5 Ring Road, Pune", ((EditText) editor.findViewById(R.id.editText_address)).getText().toString());
        ((EditText) editor.findViewById(R.id.editText_title)).setText("Warehouse");
        ((EditText) editor.findViewById(R.id.editText_pincode)).setText("411002");
        editor.findViewById(R.id.button_save).performClick();
        TestSupport.await(editor::isFinishing);
        assertEquals("Successfully updated address", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming the list screen makes it request the addresses again, so the
        // renamed entry is there once awaitReply returns.
        controller.pause().resume();
        list = addresses(select);
        row = rowOf(list, "Warehouse");
        assertEquals(-1, rowOf(list, "Godown"));
        // Focusable children in a ListView row would stop a row click from reaching the item click
        // listener.
        assertFalse(list.getChildAt(row).hasExplicitFocusable());
        // An item click stores the address in OrderRegistrationActivity.deliveryAddresses and
        // marks that row checked.
        list.performItemClick(list.getChildAt(row), row, row);
        assertEquals("Warehouse", OrderRegistrationActivity.deliveryAddresses.getTitle());
        assertTrue(((DeliveryAddresses) list.getItemAtPosition(row)).isChecked());

        list.getChildAt(row).findViewById(R.id.imageView_delete).performClick();
        // Delete asks for confirmation first, and the request is sent only through the positive
        // button.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The toast shows that the delete was answered; the list is then read again once its own
        // reload is answered.
        TestSupport.await(() -> "Address deleted successfully".equals(ShadowToast.getTextOfLatestToast()));
        list = addresses(select);
        assertEquals(-1, rowOf(list, "Warehouse"));
    }

    @Test
    public void anOrderIsPlacedFromTheCustomerSearchDateItemsAndAddress() throws Exception {
        // Customer 0 means no customer has been picked yet, so the name field's search sets
        // CustomerID.
        TestSupport.salesUser("0");
        ActivityController<OrderRegistrationActivity> controller = Robolectric.buildActivity(OrderRegistrationActivity.class).setup();
        final OrderRegistrationActivity activity = controller.get();

        final AutoCompleteTextView customer = activity.findViewById(R.id.editText_customer_name);
        customer.requestFocus();
        customer.setText("sha");
        // The test waits until the suggestion adapter holds at least one match for the typed
        // prefix.
        TestSupport.await(() -> customer.getAdapter().getCount() > 0);
        assertEquals("Sharma Traders", ((TextView) customer.getAdapter().getView(0, null, null)).getText().toString());
        // Calling the item listener with position 0 picks the first suggestion, which writes that
        // customer's id into WinonPref.
        customer.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("1", WinonPref.getInstance().getString(activity, "CustomerID", ""));

        activity.findViewById(R.id.editText_purchase_order_date).performClick();
        // The picker is a framework Fragment that is added asynchronously; running the pending
        // transactions makes it findable by its tag.
        activity.getFragmentManager().executePendingTransactions();
        DatePickerDialog picker = (DatePickerDialog) activity.getFragmentManager().findFragmentByTag("Datepickerdialog");
        // The month argument is zero-based: 8 appears as Sep in the field and is sent as 9 in
        // PODate, as the assertion on the placed order shows.
        picker.onDayOfMonthSelected(2026, 8, 3);
        picker.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        assertEquals("3-Sep-2026", ((EditText) activity.findViewById(R.id.editText_purchase_order_date)).getText().toString());

        activity.findViewById(R.id.editText_select_items).performClick();
        SelectItemsActivity items = openItems(shadowOf(activity).getNextStartedActivity());
        quantity(items, 0).setText("3");
        quantity(items, 1).setText("4");
        shadowOf(items).clickMenuItem(R.id.menu_item_done);
        // On resume the order screen reads WinonApp's count and total into the items field, giving
        // 2 items and 520, the same selection as in the first test.
        controller.pause().resume();
        assertEquals("2 Items selected, Total price is:Rs. 520.00", ((EditText) activity.findViewById(R.id.editText_select_items)).getText().toString());

        activity.findViewById(R.id.editText_destination).performClick();
        // The address screen is built from the intent the destination field started, so the row
        // picked there is what the order screen sees.
        ListView list = addresses(Robolectric.buildActivity(SelectAddressActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get());
        int row = rowOf(list, "Shop");
        list.performItemClick(list.getChildAt(row), row, row);
        // On resume the destination field shows the address text of the picked row.
        controller.pause().resume();
        assertEquals("12 Market Road, Pune", ((EditText) activity.findViewById(R.id.editText_destination)).getText().toString());

        ((EditText) activity.findViewById(R.id.editText_reference)).setText("PO-77");
        activity.findViewById(R.id.button_save).performClick();
        // After the order is accepted, saving finishes the screen and clears the shared selection
        // and the stored CustomerID, so the next order starts empty.
        TestSupport.await(activity::isFinishing);
        assertEquals("Order placed successfully!", ShadowToast.getTextOfLatestToast());
        assertEquals("", WinonApp.selectedProductJsonString);
        assertEquals("", WinonPref.getInstance().getString(activity, "CustomerID", ""));

        Order placed = null;
        // The order is read back through the same API client the app uses, and found by its
        // reference because customer 1 may already have other orders.
        for (Order order : ApiClient.getInstance().getApi().SearchOrders(RetrofitRequest.SearchOrders("1", "", "", "")).execute().body().getOrders()) {
            if ("PO-77".equals(order.getOtherRef())) {
                placed = order;
            }
        }
        // The total matches the selection, and the first item's amount of 360.00 is 3 × 120. The
        // payment mode and the status are the ones the order was stored with.
        assertEquals("520.00", placed.getTotal());
        assertEquals("2026-9-3", placed.getPODate());
        assertEquals("Online", placed.getModeTermsOfPayment());
        assertEquals("Sharma Traders", placed.getCustomerName());
        assertEquals("360.00", placed.getItems().get(0).getAmount());
        assertEquals("Not Dispatched", placed.getOrderStatus());
    }

    @Test
    public void savingChecksTheFieldsThenTheCustomer() throws Exception {
        TestSupport.salesUser("1");
        ActivityController<OrderRegistrationActivity> controller = Robolectric.buildActivity(OrderRegistrationActivity.class).setup();
        OrderRegistrationActivity activity = controller.get();
        activity.findViewById(R.id.button_save).performClick();
        // The checks run in order: items, then customer name, then destination. Each click reports
        // only the first check that fails.
        assertEquals(activity.getString(R.string.error_select_items), error(activity, R.id.input_layout_select_item));

        // The items check is passed by setting both the static product count and the field text.
        WinonApp.total_products = 1;
        ((EditText) activity.findViewById(R.id.editText_select_items)).setText("1 Items selected");
        ((EditText) activity.findViewById(R.id.editText_purchase_order_date)).setText("3-Sep-2026");
        activity.findViewById(R.id.button_save).performClick();
        assertEquals(activity.getString(R.string.error_customer_name), error(activity, R.id.input_layout_customer_name));

        ((EditText) activity.findViewById(R.id.editText_customer_name)).setText("Nobody");
        activity.findViewById(R.id.button_save).performClick();
        assertEquals(activity.getString(R.string.error_destination), error(activity, R.id.input_layout_destination));
        assertFalse(sent());
        // Each getNextStartedActivity call removes one intent, so this empty loop drains the
        // queue. The later check then sees only what the dialog's button starts.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the screens that the fields in error opened on taking focus
        }

        // A picked address is supplied straight through the static field, and the resume copies it
        // into the destination field.
        OrderRegistrationActivity.deliveryAddresses = new Gson().fromJson("{\"DeliveryAddressID\":\"1\",\"Address\":\"12 Market Road\"}", DeliveryAddresses.class);
        controller.pause().resume();
        activity.findViewById(R.id.button_save).performClick();
        assertEquals("Customer name not found! Do you want to register Customer?", alertMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(CustomerRegistrationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // With CustomerID 1 stored, the offer appears and accepting opens
        // CustomerRegistrationActivity without any request being made.
        assertFalse(sent());

        TestSupport.salesUser("0");
        final Dialog offered = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.button_save).performClick();
        // With CustomerID 0 the same name gets the same offer, but only after an asynchronous
        // step. The wait therefore looks for a new AlertDialog that differs from the one captured
        // before the click.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != offered);
        assertEquals("Customer name not found! Do you want to register Customer?", alertMessage());
    }

    @Test
    public void withoutNetworkTheScreensShowTheAlertAndSendNothing() {
        TestSupport.salesUser("1");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network every screen's connectivity check fails. Screens paired with
        // 0 show the alert on opening, and the others show it when their button is clicked.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Object[][] screens = {{SelectItemsActivity.class, 0}, {SelectAddressActivity.class, 0}, {OrderSummaryActivity.class, 0},
                {AddAddressActivity.class, R.id.button_save}, {CustomerRegistrationActivity.class, R.id.button_save},
                {OrderRegistrationActivity.class, R.id.button_save}, {LoginActivity.class, R.id.button_login}};
        for (Object[] screen : screens) {
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup().get();
            if ((int) screen[1] != 0) {
                activity.findViewById((int) screen[1]).performClick();
            }
            assertEquals(activity.getString(R.string.no_internet), alertMessage());
        }
        // No progress dialog was shown across all seven screens, so no request was started.
        assertFalse(sent());
    }

    @Test
    public void startingFocusOpensNoOtherScreen() {
        for (Class<? extends Activity> screen : new Class[]{OrderRegistrationActivity.class, CustomerRegistrationActivity.class}) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // Moving focus to the decor view must not fire the focus handlers of fields that open
            // other screens.
            activity.getWindow().getDecorView().requestFocus();
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }
}
