/*
 * Stand-in for the order service (Service.svc) that the app calls through Retrofit: a small
 * working replacement on 127.0.0.1, holding its state in memory, seeded from stubs/seed.json.
 * Every call is POST /Service.svc/<Name> with the form fields of RetrofitRequest, answered with
 * JSON in the field names of the app's model classes. Start: see README.
 */
package service;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class OrderService {
    private final JsonObject data;
    private int nextId = 100;

    OrderService(JsonObject data) {
        this.data = data;
        for (String list : new String[]{"Users", "Customers", "DeliveryAddresses", "Categories", "Orders"}) {
            if (!data.has(list)) {
                data.add(list, new JsonArray());
            }
        }
    }

    /** Starts the service on 127.0.0.1 (port 0: any free port) with the seed data. */
    public static HttpServer start(int port) throws IOException {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        final OrderService service = new OrderService(seed);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/Service.svc/", exchange -> service.handle(exchange));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8085);
        System.out.println("Order service on http://127.0.0.1:" + server.getAddress().getPort() + "/Service.svc/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/Service.svc/".length());
        JsonObject answer;
        int status = 200;
        if (!"POST".equals(exchange.getRequestMethod())) {
            status = 405;
            answer = fail("POST only");
        } else {
            Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            try {
                synchronized (this) {
                    answer = answer(name, form);
                }
            } catch (RuntimeException e) {
                answer = fail("Bad request: " + e.getMessage());
            }
            if (answer == null) {
                status = 404;
                answer = fail("Unknown call " + name);
            }
        }
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    JsonObject answer(String name, Map<String, String> form) {
        switch (name) {
            case "Login":
                return login(form.get("LoginID"), form.get("LoginPass"));
            case "SaveCustomer":
                return saveCustomer(form);
            case "SearchCustomer":
                return searchCustomer(form.getOrDefault("CustomerName", ""));
            case "SaveDeliveryAddress":
                return saveAddress(form);
            case "GetDeliveryAddress": {
                JsonArray addresses = new JsonArray();
                for (JsonElement address : list("DeliveryAddresses")) {
                    if (text(address, "CustomerID").equals(form.get("CustomerID"))) {
                        addresses.add(address);
                    }
                }
                return ok(null, "DeliveryAddresses", addresses);
            }
            case "DeleteDeliveryAddress":
                return remove("DeliveryAddresses", "DeliveryAddressID", form.get("DeliveryAddressID"));
            case "GetCategories": {
                JsonArray categories = new JsonArray();
                for (JsonElement category : list("Categories")) {
                    JsonObject bare = category.getAsJsonObject().deepCopy();
                    bare.remove("Products");
                    categories.add(bare);
                }
                return ok(null, "Categories", categories);
            }
            case "GetProducts":
                return products(form.getOrDefault("CategoryID", "0"));
            case "SaveOrder":
                return saveOrder(new JsonObject(), form);
            case "UpdateOrder": {
                JsonObject order = find("Orders", "OrderID", form.get("OrderID"));
                return order == null ? fail("DATA NOT FOUND") : saveOrder(order, form);
            }
            case "SearchOrders":
                return searchOrders(form.getOrDefault("UserID", ""), form.getOrDefault("CustomerID", ""));
            case "DeleteOrder":
                return remove("Orders", "OrderID", form.get("OrderID"));
            default:
                return null;
        }
    }

    /** Users of the seed log in with LoginID; customers with their e-mail or mobile. */
    private JsonObject login(String loginId, String password) {
        for (JsonElement user : list("Users")) {
            if (text(user, "LoginID").equals(loginId) && text(user, "LoginPass").equals(password)) {
                JsonObject answer = user.getAsJsonObject().deepCopy();
                answer.remove("LoginPass");
                return ok(answer, null, null);
            }
        }
        for (JsonElement customer : list("Customers")) {
            boolean named = text(customer, "Email").equalsIgnoreCase(loginId) || text(customer, "PurchaseContactMobile1").equals(loginId);
            if (named && !loginId.isEmpty() && text(customer, "LoginPass").equals(password)) {
                JsonObject answer = new JsonObject();
                answer.addProperty("UserID", text(customer, "CustomerID"));
                answer.addProperty("UserName", text(customer, "CustomerName"));
                answer.addProperty("UserType", "2");
                answer.addProperty("CustomerID", text(customer, "CustomerID"));
                return ok(answer, null, null);
            }
        }
        return fail("Invalid login id or password");
    }

    private JsonObject saveCustomer(Map<String, String> form) {
        if (form.getOrDefault("CustomerName", "").trim().isEmpty()) {
            return fail("Customer name is required");
        }
        JsonObject customer = find("Customers", "CustomerID", form.get("CustomerID"));
        if (customer == null) {
            customer = new JsonObject();
            customer.addProperty("CustomerID", String.valueOf(nextId++));
            list("Customers").add(customer);
        }
        for (Map.Entry<String, String> field : form.entrySet()) {
            if (!field.getKey().equals("CustomerID")) {
                customer.addProperty(field.getKey(), field.getValue());
            }
        }
        JsonObject answer = ok(null, null, null);
        answer.addProperty("Message", text(customer, "CustomerID"));
        return answer;
    }

    private JsonObject searchCustomer(String part) {
        JsonArray customers = new JsonArray();
        for (JsonElement customer : list("Customers")) {
            if (!part.trim().isEmpty() && text(customer, "CustomerName").toLowerCase().contains(part.trim().toLowerCase())) {
                JsonObject found = new JsonObject();
                found.addProperty("CustomerID", text(customer, "CustomerID"));
                found.addProperty("CustomerName", text(customer, "CustomerName"));
                customers.add(found);
            }
        }
        return customers.size() == 0 ? fail("DATA NOT FOUND") : ok(null, "Customers", customers);
    }

    private JsonObject saveAddress(Map<String, String> form) {
        if (find("Customers", "CustomerID", form.get("CustomerID")) == null) {
            return fail("Customer not found");
        }
        JsonObject address = find("DeliveryAddresses", "DeliveryAddressID", form.get("DeliveryAddressID"));
        if (address == null) {
            if (!"0".equals(form.get("DeliveryAddressID"))) {
                return fail("DATA NOT FOUND");
            }
            address = new JsonObject();
            address.addProperty("DeliveryAddressID", String.valueOf(nextId++));
            list("DeliveryAddresses").add(address);
        }
        for (String field : new String[]{"CustomerID", "Title", "Address", "pincode"}) {
            address.addProperty(field, form.getOrDefault(field, ""));
        }
        return ok(null, null, null);
    }

    private JsonObject products(String categoryId) {
        JsonArray categories = new JsonArray();
        for (JsonElement category : list("Categories")) {
            if (categoryId.equals("0") || text(category, "CategoryID").equals(categoryId)) {
                JsonObject copy = category.getAsJsonObject().deepCopy();
                for (JsonElement product : copy.getAsJsonArray("Products")) {
                    product.getAsJsonObject().addProperty("CategoryName", text(copy, "CategoryName"));
                    // The first grade, the one the unit spinner starts on, is the product's own unit and price.
                    JsonElement grade = product.getAsJsonObject().getAsJsonArray("ProductGrades").get(0);
                    for (String field : new String[]{"MUnitID", "UnitName", "WholesalePrice", "RetailPrice"}) {
                        product.getAsJsonObject().addProperty(field, text(grade, field));
                    }
                }
                categories.add(copy);
            }
        }
        return categories.size() == 0 ? fail("DATA NOT FOUND") : ok(null, "Categories", categories);
    }

    /**
     * Stores a new order, or replaces the lines of one being updated: each line is priced from the
     * wholesale price of its grade (MUnitID; an update line without one keeps its old unit).
     */
    private JsonObject saveOrder(JsonObject order, Map<String, String> form) {
        JsonObject customer = find("Customers", "CustomerID", form.get("CustomerID"));
        if (customer == null) {
            return fail("DATA NOT FOUND");
        }
        JsonArray lines = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement item : JsonParser.parseString(form.getOrDefault("Items", "[]")).getAsJsonArray()) {
            String productId = text(item, "ProductID");
            JsonObject product = null, category = null;
            for (JsonElement c : list("Categories")) {
                for (JsonElement p : c.getAsJsonObject().getAsJsonArray("Products")) {
                    if (text(p, "ProductID").equals(productId)) {
                        product = p.getAsJsonObject();
                        category = c.getAsJsonObject();
                    }
                }
            }
            if (product == null) {
                return fail("Product " + productId + " not found");
            }
            String unitId = text(item, "MUnitID");
            if (unitId.isEmpty() && order.has("Items")) {
                for (JsonElement old : order.getAsJsonArray("Items")) {
                    if (text(old, "ProductID").equals(productId)) {
                        unitId = text(old, "MUnitID");
                    }
                }
            }
            JsonObject grade = product.getAsJsonArray("ProductGrades").get(0).getAsJsonObject();
            for (JsonElement g : product.getAsJsonArray("ProductGrades")) {
                if (text(g, "MUnitID").equals(unitId)) {
                    grade = g.getAsJsonObject();
                }
            }
            BigDecimal qty = new BigDecimal(text(item, "Qty"));
            BigDecimal amount = qty.multiply(new BigDecimal(text(grade, "WholesalePrice"))).setScale(2, BigDecimal.ROUND_HALF_UP);
            total = total.add(amount);
            JsonObject line = new JsonObject();
            line.addProperty("ProductID", productId);
            line.addProperty("ProductName", text(product, "ProductName"));
            line.addProperty("CategoryName", text(category, "CategoryName"));
            line.addProperty("Qtys", qty.stripTrailingZeros().toPlainString());
            line.addProperty("MUnitID", text(grade, "MUnitID"));
            line.addProperty("UnitName", text(grade, "UnitName"));
            line.addProperty("Price", text(grade, "WholesalePrice"));
            line.addProperty("Amount", amount.toPlainString());
            lines.add(line);
        }
        if (lines.size() == 0) {
            return fail("No items in the order");
        }
        JsonObject address = find("DeliveryAddresses", "DeliveryAddressID", form.get("DeliveryAddressID"));
        for (String field : new String[]{"CustomerID", "PODate", "VoucherNo", "SupplierRef", "BuyersOrderNo", "DespatchThrough",
                "ModeTermsOfPayment", "OtherRef", "DeliveryAddressID", "TermsOfDelivery", "UserID"}) {
            order.addProperty(field, form.getOrDefault(field, ""));
        }
        order.addProperty("CustomerName", text(customer, "CustomerName"));
        order.addProperty("Destination", address == null ? "" : text(address, "Address"));
        order.addProperty("Total", total.toPlainString());
        order.add("Items", lines);
        if (!order.has("OrderID")) {
            order.addProperty("OrderID", String.valueOf(nextId++));
            order.addProperty("OrderStatus", "Not Dispatched");
            order.addProperty("CreatedDttm", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            list("Orders").add(order);
        }
        return ok(null, null, null);
    }

    /** By user (its id, or its name as the order summary sends it), else by customer. */
    private JsonObject searchOrders(String user, String customerId) {
        String userId = user;
        for (JsonElement u : list("Users")) {
            if (text(u, "UserName").equalsIgnoreCase(user)) {
                userId = text(u, "UserID");
            }
        }
        JsonArray orders = new JsonArray();
        for (JsonElement order : list("Orders")) {
            boolean byUser = !user.isEmpty() && text(order, "UserID").equals(userId);
            boolean byCustomer = user.isEmpty() && text(order, "CustomerID").equals(customerId);
            if (byUser || byCustomer) {
                orders.add(order);
            }
        }
        return ok(null, "Orders", orders);
    }

    private JsonObject remove(String list, String key, String id) {
        JsonObject found = find(list, key, id);
        if (found == null) {
            return fail("DATA NOT FOUND");
        }
        list(list).remove(found);
        return ok(null, null, null);
    }

    private JsonArray list(String name) {
        return data.getAsJsonArray(name);
    }

    private JsonObject find(String list, String key, String id) {
        for (JsonElement element : list(list)) {
            if (id != null && text(element, key).equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(JsonElement element, String key) {
        JsonElement value = element.getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject ok(JsonObject answer, String listName, JsonArray list) {
        JsonObject result = answer == null ? new JsonObject() : answer;
        result.addProperty("Success", "true");
        result.addProperty("Message", "");
        if (listName != null) {
            result.add(listName, list);
        }
        return result;
    }

    private static JsonObject fail(String message) {
        JsonObject result = new JsonObject();
        result.addProperty("Success", "false");
        result.addProperty("Message", message);
        return result;
    }
}
