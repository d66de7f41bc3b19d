/*
 * STAND-IN for the app's backend, air_api.php (the server that RetrofitApiClient calls).
 * It is not the real service: a small HTTP server (com.sun.net.httpserver) on 127.0.0.1 with an
 * in-memory store, filled at start from the data file /airapi/air_api_data.json (airports, a flight
 * schedule valid for any date, fare rules, service charges, plans, seeded users, premium orders and
 * bookings). Every reply is computed from the request and the store; nothing is kept after stop().
 *
 * One path, /air_api.php; the action comes from the "type" query value ("?&type=..." is accepted).
 * Form-encoded POST bodies, GET for customer_plans_list and service_charge. Every answer is HTTP 200
 * with a JSON object; a refusal has api_status != "200" and its text in api_text and message.
 * A payment report counts as paid only when its response message is exactly "Transaction successful"
 * (what the payment stand-in answers when a test makes it pay).
 */
package airapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

public final class AirApiServer {

    /** The only gateway answer that counts as paid (contract.md, payment stand-in). */
    public static final String PAID_MESSAGE = "Transaction successful";
    /** The fixed header token the transaction and today_records screens send. */
    public static final String FIXED_API_KEY = "YOUR_API_KEY";

    private static final String DATA_FILE = "/airapi/air_api_data.json";
    private static final DateTimeFormatter FLIGHT_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter DAY_COMPACT = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter WALLET_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** The form BookingDetailActivity sends booking_date in; used for the seeded bookings. */
    private static final DateTimeFormatter JOURNEY_DATE = DateTimeFormatter.ofPattern("dd, MMM yyyy h:mm", Locale.ENGLISH);

    private static final String BOOKING_PENDING = "pending";
    private static final String BOOKING_BOOKED = "booked";
    private static final String BOOKING_CANCELLED = "cancelled";
    private static final String BOOKING_REFUNDED = "refunded";

    private final HttpServer server;
    private final JsonObject data;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();

    // ---- the store ----
    private final Map<String, User> users = new LinkedHashMap<String, User>();          // by id
    private final Map<String, String> userIdByToken = new HashMap<String, String>();
    private final Map<String, JsonObject> plans = new LinkedHashMap<String, JsonObject>(); // by id
    private final Map<String, Search> searches = new HashMap<String, Search>();          // by Search_Token
    private final Map<String, Booking> bookings = new LinkedHashMap<String, Booking>();  // by order_id
    private final Map<String, PremiumOrder> premiumOrders = new LinkedHashMap<String, PremiumOrder>(); // by id
    private final List<WalletEntry> wallet = new ArrayList<WalletEntry>();
    private int nextUserId = 1;
    private int nextLogId = 5001;
    private int nextOrderSeq = 1;
    private int nextBookingId = 700001;
    private int nextPremiumId = 1;
    private int nextSeedTransaction = 1;

    private AirApiServer(JsonObject data) throws IOException {
        this.data = data;
        loadStore();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/air_api.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                handleApi(exchange);
            }
        });
        server.createContext("/images/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                handleImage(exchange);
            }
        });
        server.start();
    }

    /** Loads the data file, fills the store and starts listening on 127.0.0.1 (a free port). */
    public static AirApiServer start() {
        InputStream in = AirApiServer.class.getResourceAsStream(DATA_FILE);
        if (in == null) {
            throw new IllegalStateException("Data file " + DATA_FILE + " is not on the classpath");
        }
        try {
            JsonObject data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
            in.close();
            return new AirApiServer(data);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the air_api stand-in", e);
        }
    }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    // =====================================================================================
    // HTTP
    // =====================================================================================

    private void handleApi(HttpExchange exchange) throws IOException {
        JsonObject reply;
        try {
            Map<String, String> query = new HashMap<String, String>();
            parseForm(exchange.getRequestURI().getRawQuery(), query);
            Map<String, String> p = new HashMap<String, String>();
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if ("POST".equalsIgnoreCase(exchange.getRequestMethod())
                    && (contentType == null || !contentType.toLowerCase(Locale.ROOT).startsWith("multipart/"))) {
                parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), p);
            }
            for (Map.Entry<String, String> e : query.entrySet()) {
                if (!p.containsKey(e.getKey())) {
                    p.put(e.getKey(), e.getValue());
                }
            }
            String type = value(query, "type");
            String token = exchange.getRequestHeaders().getFirst("token");
            String ip = exchange.getRemoteAddress().getAddress().getHostAddress();
            synchronized (this) {
                reply = dispatch(type, p, token == null ? "" : token.trim(), ip);
            }
        } catch (RuntimeException e) {
            reply = refusal("500", "The server could not handle the request: " + e);
        }
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Plan pictures named in the data file: a plain square whose colour follows the name. */
    private void handleImage(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath();
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.55f, 0.85f);
        for (int x = 0; x < 96; x++) {
            for (int y = 0; y < 96; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        byte[] body = png.toByteArray();
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private JsonObject dispatch(String type, Map<String, String> p, String token, String ip) {
        if ("user_sign_up".equals(type)) {
            return signUp(p);
        } else if ("login".equals(type)) {
            return login(p);
        } else if ("change_password".equals(type)) {
            return changePassword(p, token);
        } else if ("customer_plans_list".equals(type)) {
            return plansList();
        } else if ("customer_plans".equals(type)) {
            return customerPlan(p, token);
        } else if ("premium_detail".equals(type)) {
            return premiumDetail(p);
        } else if ("premium_payment".equals(type)) {
            return premiumPayment(p);
        } else if ("wallet".equals(type)) {
            return walletList(p);
        } else if ("search_flights".equals(type)) {
            return searchFlights(p, ip);
        } else if ("trip_confirmation".equals(type)) {
            return tripConfirmation(p);
        } else if ("service_charge".equals(type)) {
            return serviceCharge();
        } else if ("booking_personal_info".equals(type)) {
            return bookingPersonalInfo(p, token);
        } else if ("generate_ticket".equals(type)) {
            return generateTicket(p);
        } else if ("total_counting".equals(type)) {
            return totalCounting(p, token);
        } else if ("transaction".equals(type)) {
            return transactions(p, token);
        } else if ("today_records".equals(type)) {
            return todayRecords(p, token);
        } else if (type.isEmpty()) {
            return refusal("400", "No type given");
        }
        return refusal("404", "Unknown type: " + type);
    }

    // =====================================================================================
    // Users and tokens
    // =====================================================================================

    private JsonObject signUp(Map<String, String> p) {
        String name = value(p, "name");
        String email = value(p, "email");
        String password = value(p, "password");
        String mobile = value(p, "mobile");
        if (name.isEmpty() || email.isEmpty() || password.isEmpty() || mobile.isEmpty()) {
            return refusal("400", "Name, email, password and mobile are all required");
        }
        if (userByEmail(email) != null) {
            return refusal("409", "An account with the email " + email + " already exists");
        }
        User user = addUser(String.valueOf(nextUserId), name, email, password, mobile);
        JsonObject reply = ok();
        reply.addProperty("message", "Registration successful, " + user.name + ". Please sign in with " + user.email);
        return reply;
    }

    private JsonObject login(Map<String, String> p) {
        String email = value(p, "email");
        String password = value(p, "password");
        if (email.isEmpty() || password.isEmpty()) {
            return loginRefusal("Email and password are required");
        }
        User user = userByEmail(email);
        if (user == null || !user.password.equals(password)) {
            return loginRefusal("Invalid email or password");
        }
        String token = newToken();
        userIdByToken.put(token, user.id);
        JsonObject reply = ok();
        reply.addProperty("message", "Welcome back, " + user.name);
        reply.addProperty("token", token);
        reply.add("data", userJson(user));
        return reply;
    }

    private JsonObject loginRefusal(String text) {
        JsonObject reply = refusal("401", text);
        reply.addProperty("token", "");
        return reply;
    }

    private JsonObject changePassword(Map<String, String> p, String token) {
        User user = users.get(value(p, "id"));
        if (user == null) {
            return refusal("400", "Unknown user");
        }
        if (!tokenBelongsTo(token, user)) {
            return refusal("401", "Invalid token, please sign in again");
        }
        String oldPassword = value(p, "old_password");
        String newPassword = value(p, "new_password");
        String confirmPassword = value(p, "confirm_password");
        if (oldPassword.isEmpty() || newPassword.isEmpty() || confirmPassword.isEmpty()) {
            return refusal("400", "Old, new and confirm password are all required");
        }
        if (!user.password.equals(oldPassword)) {
            return refusal("400", "The old password is not correct");
        }
        if (!newPassword.equals(confirmPassword)) {
            return refusal("400", "The new password and its confirmation do not match");
        }
        user.password = newPassword;
        JsonObject reply = ok();
        reply.addProperty("message", "Password changed successfully");
        return reply;
    }

    private boolean tokenBelongsTo(String token, User user) {
        return !token.isEmpty() && user.id.equals(userIdByToken.get(token));
    }

    // =====================================================================================
    // Plans, premium orders, wallet
    // =====================================================================================

    private JsonObject plansList() {
        JsonArray list = new JsonArray();
        for (JsonObject plan : plans.values()) {
            JsonObject item = new JsonObject();
            item.addProperty("name", str(plan, "name"));
            item.addProperty("amount", str(plan, "amount"));
            item.addProperty("description", str(plan, "description"));
            item.addProperty("image", baseUrl() + str(plan, "image"));
            list.add(item);
        }
        JsonObject reply = ok();
        reply.addProperty("api_text", list.size() + " plans");
        reply.add("data", list);
        return reply;
    }

    private JsonObject customerPlan(Map<String, String> p, String token) {
        User user = users.get(value(p, "user_id"));
        if (user == null) {
            return refusal("400", "Unknown user");
        }
        if (!tokenBelongsTo(token, user)) {
            return refusal("401", "Invalid token, please sign in again");
        }
        JsonObject plan = plans.get(user.planId);
        JsonObject item = new JsonObject();
        item.addProperty("id", str(plan, "id"));
        item.addProperty("name", str(plan, "name"));
        item.addProperty("amount", str(plan, "amount"));
        item.addProperty("description", str(plan, "description"));
        JsonObject reply = ok();
        reply.addProperty("api_text", "Your plan: " + str(plan, "name"));
        reply.add("data", item);
        return reply;
    }

    private JsonObject premiumDetail(Map<String, String> p) {
        User user = users.get(value(p, "user_id"));
        if (user == null) {
            return refusal("400", "Please sign in first");
        }
        JsonObject plan = plans.get(value(p, "offer_id"));
        if (plan == null || "0".equals(str(plan, "amount"))) {
            return refusal("400", "Unknown offer " + value(p, "offer_id"));
        }
        if (value(p, "state").isEmpty() || value(p, "zip_code").isEmpty() || value(p, "country").isEmpty()
                || value(p, "uc_plan_id").isEmpty()) {
            return refusal("400", "State, zip code, country and UID are all required");
        }
        if (!"1".equals(value(p, "term_and_condition"))) {
            return refusal("400", "Please accept the terms and conditions");
        }
        PremiumOrder order = addPremiumOrder(user, plan, value(p, "uc_plan_id"), LocalDate.now());
        JsonObject item = new JsonObject();
        item.addProperty("id", order.id);
        item.addProperty("uid", order.userId);
        item.addProperty("order_id", order.orderId);
        item.addProperty("total", order.total);
        JsonObject reply = ok();
        reply.addProperty("message", "Order " + order.orderId + " for the " + str(plan, "name") + " plan: pay " + order.total + " INR");
        reply.add("data", item);
        return reply;
    }

    private JsonObject premiumPayment(Map<String, String> p) {
        PremiumOrder order = premiumOrders.get(value(p, "id"));
        if (order == null || !order.orderId.equals(value(p, "order_id")) || !order.userId.equals(value(p, "user_id"))) {
            return refusal("400", "Unknown premium order " + value(p, "order_id"));
        }
        if (order.paid) {
            return refusal("409", "Order " + order.orderId + " is already paid");
        }
        String response = value(p, "responce_msg");
        if (response.isEmpty()) {
            response = value(p, "response_message");
        }
        boolean paid = PAID_MESSAGE.equals(response);
        JsonObject plan = plans.get(order.planId);
        addWalletEntry(order.userId, order.total, value(p, "transaction_id"), order.orderId,
                "Premium plan " + str(plan, "name") + ": " + (response.isEmpty() ? "no answer" : response), paid,
                LocalDateTime.now());
        if (!paid) {
            return refusal("402", "Payment failed (" + (response.isEmpty() ? "no answer" : response)
                    + "): your plan was not upgraded");
        }
        order.paid = true;
        users.get(order.userId).planId = order.planId;
        JsonObject reply = ok();
        reply.addProperty("message", "Payment successful: your plan is now " + str(plan, "name"));
        return reply;
    }

    private JsonObject walletList(Map<String, String> p) {
        User user = users.get(value(p, "user_id"));
        if (user == null) {
            return refusal("400", "Unknown user");
        }
        List<WalletEntry> mine = new ArrayList<WalletEntry>();
        for (WalletEntry entry : wallet) {
            if (entry.userId.equals(user.id)) {
                mine.add(0, entry);
            }
        }
        // Newest first; entries of the same second keep the latest report first.
        Collections.sort(mine, new Comparator<WalletEntry>() {
            @Override
            public int compare(WalletEntry a, WalletEntry b) {
                return b.date.compareTo(a.date);
            }
        });
        JsonArray list = new JsonArray();
        for (WalletEntry entry : mine) {
            JsonObject item = new JsonObject();
            item.addProperty("amount", entry.amount);
            item.addProperty("transaction_id", entry.transactionId);
            item.addProperty("order_id", entry.orderId);
            item.addProperty("date", entry.date);
            item.addProperty("details", entry.details);
            item.addProperty("wallet_status", entry.success ? "1" : "0");
            list.add(item);
        }
        JsonObject reply = ok();
        reply.addProperty("api_text", list.size() + " wallet transactions");
        reply.add("data", list);
        return reply;
    }

    // =====================================================================================
    // Flights
    // =====================================================================================

    private JsonObject searchFlights(Map<String, String> p, String ip) {
        JsonObject airports = data.getAsJsonObject("airports");
        String from = value(p, "journey_from").toUpperCase(Locale.ROOT);
        String to = value(p, "journey_to").toUpperCase(Locale.ROOT);
        if (!airports.has(from) || !airports.has(to)) {
            return searchRefusal("Unknown airport: choose both airports from the list");
        }
        if (from.equals(to)) {
            return searchRefusal("Departure and arrival airports must differ");
        }
        String trip = value(p, "trip_code");
        if (!"1".equals(trip) && !"2".equals(trip)) {
            return searchRefusal("trip_code must be 1 (one way) or 2 (round trip)");
        }
        LocalDate date = parseDay(value(p, "journey_date"));
        if (date == null) {
            return searchRefusal("journey_date must be yyyy-MM-dd");
        }
        LocalDate returnDate = null;
        if ("2".equals(trip)) {
            returnDate = parseDay(value(p, "return_journey_date"));
            if (returnDate == null) {
                return searchRefusal("A round trip needs return_journey_date as yyyy-MM-dd");
            }
            if (returnDate.isBefore(date)) {
                return searchRefusal("The return date is before the departure date");
            }
        }
        int adults = count(value(p, "adults_no"));
        int children = count(value(p, "child_no"));
        int infants = count(value(p, "infant_no"));
        if (adults < 1 || children < 0 || infants < 0) {
            return searchRefusal("At least one adult is needed, and counts must be numbers");
        }
        if (infants > adults) {
            return searchRefusal("Each infant must travel with an adult");
        }
        if (adults + children > data.get("max_passengers").getAsInt()) {
            return searchRefusal("At most " + data.get("max_passengers").getAsInt() + " adults and children per booking");
        }
        String cabin = value(p, "CabinClass");
        if (cabin.isEmpty()) {
            cabin = "1";
        }
        if (!data.getAsJsonObject("cabin_classes").has(cabin)) {
            return searchRefusal("Unknown cabin class " + cabin);
        }

        Search search = new Search();
        search.token = newToken();
        search.userIp = ip;
        search.logsId = String.valueOf(nextLogId++);
        search.userId = value(p, "id");
        search.trip = trip;
        search.from = from;
        search.to = to;
        search.date = date;
        search.returnDate = returnDate;
        List<JsonObject> outbound = flightsFor(from, to, date, adults, children, infants, cabin);
        List<JsonObject> inbound = new ArrayList<JsonObject>();
        if ("2".equals(trip)) {
            inbound = flightsFor(to, from, returnDate, adults, children, infants, cabin);
            // The list screen pairs outbound[i] with return[i]: both lists have the same length.
            int n = Math.min(outbound.size(), inbound.size());
            outbound = new ArrayList<JsonObject>(outbound.subList(0, n));
            inbound = new ArrayList<JsonObject>(inbound.subList(0, n));
        }
        if (outbound.isEmpty()) {
            return searchRefusal("No flights from " + airports.get(from).getAsString() + " to "
                    + airports.get(to).getAsString() + ("2".equals(trip) ? " and back" : ""));
        }
        JsonArray outList = new JsonArray();
        for (int i = 0; i < outbound.size(); i++) {
            JsonObject result = outbound.get(i);
            result.addProperty("ResultIndex", "OB" + (i + 1));
            search.outbound.put("OB" + (i + 1), result);
            outList.add(result);
        }
        JsonArray results = new JsonArray();
        results.add(outList);
        if ("2".equals(trip)) {
            JsonArray inList = new JsonArray();
            for (int i = 0; i < inbound.size(); i++) {
                JsonObject result = inbound.get(i);
                result.addProperty("ResultIndex", "IB" + (i + 1));
                search.inbound.put("IB" + (i + 1), result);
                inList.add(result);
            }
            results.add(inList);
        }
        searches.put(search.token, search);

        JsonObject reply = ok();
        reply.addProperty("api_text", outbound.size() + ("2".equals(trip) ? " round trips" : " flights") + " found");
        reply.addProperty("logs_lastid", search.logsId);
        reply.addProperty("Search_Token", search.token);
        reply.addProperty("UserIp", search.userIp);
        reply.add("Results", results);
        return reply;
    }

    private JsonObject searchRefusal(String text) {
        JsonObject reply = refusal("400", text);
        reply.addProperty("logs_lastid", "");
        reply.addProperty("Search_Token", "");
        reply.addProperty("UserIp", "");
        reply.add("Results", new JsonArray());
        return reply;
    }

    /** Results (without ResultIndex) for every scheduled flight on the route, earliest first. */
    private List<JsonObject> flightsFor(String from, String to, LocalDate date, int adults, int children, int infants,
                                        String cabin) {
        JsonObject airports = data.getAsJsonObject("airports");
        JsonObject factors = data.getAsJsonObject("passenger_fare_factors");
        double cabinFactor = data.getAsJsonObject("cabin_classes").getAsJsonObject(cabin).get("fare_factor").getAsDouble();
        double paxFactor = adults * factors.get("adult").getAsDouble() + children * factors.get("child").getAsDouble()
                + infants * factors.get("infant").getAsDouble();
        double otherPerPassenger = data.get("other_charges_per_passenger").getAsDouble();

        List<JsonObject> flights = new ArrayList<JsonObject>();
        for (JsonElement element : data.getAsJsonArray("schedule")) {
            JsonObject f = element.getAsJsonObject();
            if (from.equals(str(f, "from")) && to.equals(str(f, "to"))) {
                flights.add(f);
            }
        }
        Collections.sort(flights, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return str(a, "depart").compareTo(str(b, "depart"));
            }
        });

        List<JsonObject> results = new ArrayList<JsonObject>();
        for (JsonObject f : flights) {
            List<String> stops = new ArrayList<String>();
            stops.add(from);
            if (f.has("via")) {
                stops.add(str(f, "via"));
            }
            stops.add(to);
            JsonArray minutes = f.getAsJsonArray("minutes");
            int layover = f.has("layover") ? f.get("layover").getAsInt() : 0;
            LocalDateTime depart = LocalDateTime.of(date, LocalTime.parse(str(f, "depart")));
            JsonArray legs = new JsonArray();
            for (int i = 0; i + 1 < stops.size(); i++) {
                LocalDateTime arrive = depart.plusMinutes(minutes.get(i).getAsInt());
                JsonObject origin = new JsonObject();
                origin.addProperty("CityCode", stops.get(i));
                origin.addProperty("CityName", airports.get(stops.get(i)).getAsString());
                origin.addProperty("DepartTime", FLIGHT_TIME.format(depart));
                JsonObject destination = new JsonObject();
                destination.addProperty("CityCode", stops.get(i + 1));
                destination.addProperty("CityName", airports.get(stops.get(i + 1)).getAsString());
                destination.addProperty("ArrivalTime", FLIGHT_TIME.format(arrive));
                JsonObject airline = new JsonObject();
                airline.addProperty("AirlineName", str(f, "airline"));
                airline.addProperty("AirlineCode", str(f, "code"));
                airline.addProperty("FlightNumber", str(f, "number"));
                JsonObject segment = new JsonObject();
                segment.add("Origin", origin);
                segment.add("Destination", destination);
                segment.add("Airline", airline);
                segment.addProperty("Baggage", str(f, "baggage"));
                segment.addProperty("NoOfSeatAvailable", f.get("seats").getAsInt());
                legs.add(segment);
                depart = arrive.plusMinutes(layover);
            }
            JsonArray segments = new JsonArray();
            segments.add(legs);

            double baseFare = round2(f.get("base_fare").getAsDouble() * cabinFactor * paxFactor);
            double tax = round2(f.get("tax").getAsDouble() * paxFactor);
            double other = round2(otherPerPassenger * (adults + children + infants));
            double discount = f.has("discount_percent") ? round2(baseFare * f.get("discount_percent").getAsDouble() / 100) : 0.0;
            JsonObject fare = new JsonObject();
            fare.addProperty("BaseFare", baseFare);
            fare.addProperty("Tax", tax);
            fare.addProperty("OtherCharges", other);
            fare.addProperty("Discount", discount);
            fare.addProperty("PublishedFare", round2(baseFare + tax + other - discount));

            JsonObject result = new JsonObject();
            result.addProperty("ResultIndex", "");
            result.add("Fare", fare);
            result.add("Segments", segments);
            results.add(result);
        }
        return results;
    }

    private JsonObject tripConfirmation(Map<String, String> p) {
        Search search = searches.get(value(p, "Search_Token_Id_one"));
        if (search == null) {
            return confirmRefusal(2, "Your search is unknown or has expired; please search again");
        }
        JsonObject result = search.outbound.get(value(p, "ResultIndex_one"));
        if (result == null) {
            return confirmRefusal(3, "Unknown flight " + value(p, "ResultIndex_one") + " for this search");
        }
        JsonObject confirmed = result.deepCopy();
        for (JsonElement legs : confirmed.getAsJsonArray("Segments")) {
            for (JsonElement segment : legs.getAsJsonArray()) {
                segment.getAsJsonObject().addProperty("FlightStatus", "Confirmed");
            }
        }
        JsonObject error = new JsonObject();
        error.addProperty("ErrorCode", 0);
        error.addProperty("ErrorMessage", "");
        JsonArray list = new JsonArray();
        list.add(confirmed);
        JsonObject response = new JsonObject();
        response.add("Error", error);
        response.add("Result", list);
        JsonObject wrapper = new JsonObject();
        wrapper.add("Response", response);
        JsonObject reply = ok();
        reply.addProperty("api_text", "Flight " + str(confirmed, "ResultIndex") + " confirmed");
        reply.add("result", wrapper);
        return reply;
    }

    private JsonObject confirmRefusal(int code, String text) {
        JsonObject error = new JsonObject();
        error.addProperty("ErrorCode", code);
        error.addProperty("ErrorMessage", text);
        JsonObject response = new JsonObject();
        response.add("Error", error);
        response.add("Result", new JsonArray());
        JsonObject wrapper = new JsonObject();
        wrapper.add("Response", response);
        JsonObject reply = refusal("400", text);
        reply.add("result", wrapper);
        return reply;
    }

    private JsonObject serviceCharge() {
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("service_charges")) {
            JsonObject item = new JsonObject();
            item.addProperty("charge", str(element.getAsJsonObject(), "charge"));
            list.add(item);
        }
        JsonObject reply = ok();
        reply.addProperty("api_text", "Service charges");
        reply.add("data", list);
        return reply;
    }

    // =====================================================================================
    // Bookings and tickets
    // =====================================================================================

    private JsonObject bookingPersonalInfo(Map<String, String> p, String token) {
        String userId = "";
        if ("login".equals(value(p, "auth_type"))) {
            User user = users.get(value(p, "user_id"));
            if (user == null) {
                return refusal("400", "Unknown user");
            }
            if (!tokenBelongsTo(token, user)) {
                return refusal("401", "Invalid token, please sign in again");
            }
            userId = user.id;
        }
        List<JsonObject> mainAdult = passengers(value(p, "main_adult"));
        List<JsonObject> adults = passengers(value(p, "adult"));
        List<JsonObject> children = passengers(value(p, "child"));
        List<JsonObject> infants = passengers(value(p, "infant"));
        if (mainAdult == null || adults == null || children == null || infants == null) {
            return refusal("400", "The passenger details are not readable");
        }
        if (mainAdult.isEmpty() || str(mainAdult.get(0), "fname").isEmpty()) {
            return refusal("400", "The main passenger's details are required");
        }
        if (value(p, "mobile").isEmpty() || value(p, "email").isEmpty()) {
            return refusal("400", "Mobile and email are required");
        }
        if (value(p, "coming_from").isEmpty() || value(p, "going_to").isEmpty() || value(p, "booking_date").isEmpty()) {
            return refusal("400", "The route and the journey date are required");
        }
        double amount = amount(value(p, "total_amount"));
        if (!(amount > 0)) {
            return refusal("400", "The total amount is not valid");
        }
        Booking booking = new Booking();
        booking.orderId = newOrderId("AWB", LocalDate.now());
        booking.userId = userId;
        booking.status = BOOKING_PENDING;
        booking.passenger = (str(mainAdult.get(0), "fname") + " " + str(mainAdult.get(0), "lname")).trim();
        booking.passengers = 1 + adults.size() + children.size() + infants.size();
        booking.from = value(p, "coming_from");
        booking.to = value(p, "going_to");
        booking.journeyDate = value(p, "booking_date");
        booking.returnDate = value(p, "return_date");
        booking.tripCode = value(p, "trip_code").isEmpty() ? "1" : value(p, "trip_code");
        booking.amount = value(p, "total_amount");
        booking.discount = value(p, "discount").isEmpty() ? "0" : value(p, "discount");
        booking.email = value(p, "email");
        booking.mobile = value(p, "mobile");
        booking.date = LocalDate.now();
        bookings.put(booking.orderId, booking);
        JsonObject reply = ok();
        reply.addProperty("message", "Booking saved for " + booking.passengers + " passenger(s); pay " + booking.amount
                + " INR for order " + booking.orderId);
        reply.addProperty("order_id", booking.orderId);
        return reply;
    }

    private JsonObject generateTicket(Map<String, String> p) {
        Booking booking = bookings.get(value(p, "order_id"));
        if (booking == null) {
            return refusal("400", "Unknown order " + value(p, "order_id"));
        }
        if (!BOOKING_PENDING.equals(booking.status)) {
            return refusal("409", "Order " + booking.orderId + " is already ticketed (PNR " + booking.pnr + ")");
        }
        if (!booking.userId.equals(value(p, "user_id"))) {
            return refusal("403", "Order " + booking.orderId + " belongs to another user");
        }
        Search search = searches.get(value(p, "Search_Token_Id"));
        if (search == null) {
            return refusal("400", "Your search is unknown or has expired; please search again");
        }
        JsonObject outbound = search.outbound.get(value(p, "ResultIndex"));
        if (outbound == null) {
            return refusal("400", "Unknown flight " + value(p, "ResultIndex") + " for this search");
        }
        JsonObject inbound = null;
        if ("2".equals(value(p, "trip_code"))) {
            if (value(p, "ResultIndex_r").isEmpty()) {
                return refusal("400", "A round trip needs the return flight (ResultIndex_r)");
            }
            inbound = search.inbound.get(value(p, "ResultIndex_r"));
            if (inbound == null) {
                return refusal("400", "Unknown return flight " + value(p, "ResultIndex_r") + " for this search");
            }
        }
        double amount = amount(value(p, "amount"));
        if (Double.isNaN(amount) || Math.abs(amount - amount(booking.amount)) > 0.01) {
            return refusal("400", "The amount " + value(p, "amount") + " does not match order " + booking.orderId
                    + " (" + booking.amount + ")");
        }
        String response = value(p, "response_message");
        boolean paid = PAID_MESSAGE.equals(response);
        addWalletEntry(booking.userId, booking.amount, value(p, "transaction_id"), booking.orderId,
                "Flight " + booking.from + " to " + booking.to + ": " + (response.isEmpty() ? "no answer" : response),
                paid, LocalDateTime.now());
        if (!paid) {
            return refusal("402", "Payment failed (" + (response.isEmpty() ? "no answer" : response)
                    + "): no ticket was issued for order " + booking.orderId);
        }
        booking.status = BOOKING_BOOKED;
        booking.date = LocalDate.now();
        booking.transactionId = value(p, "transaction_id");
        booking.searchToken = search.token;
        booking.flights = flightLabel(outbound) + (inbound == null ? "" : ", " + flightLabel(inbound));
        ticket(booking);
        JsonObject ticket = new JsonObject();
        ticket.addProperty("PNR", booking.pnr);
        ticket.addProperty("BookingId", booking.bookingId);
        ticket.addProperty("transaction_id", booking.transactionId);
        ticket.addProperty("order_id", booking.orderId);
        JsonObject reply = ok();
        reply.addProperty("message", "Ticket booked: PNR " + booking.pnr + " (" + booking.flights + ")");
        reply.add("data", ticket);
        return reply;
    }

    private String flightLabel(JsonObject result) {
        JsonObject airline = result.getAsJsonArray("Segments").get(0).getAsJsonArray().get(0).getAsJsonObject()
                .getAsJsonObject("Airline");
        return str(airline, "AirlineCode") + " " + str(airline, "FlightNumber");
    }

    private void ticket(Booking booking) {
        booking.bookingId = String.valueOf(nextBookingId++);
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        String pnr;
        do {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                b.append(letters.charAt(random.nextInt(letters.length())));
            }
            pnr = b.toString();
        } while (pnrTaken(pnr));
        booking.pnr = pnr;
    }

    private boolean pnrTaken(String pnr) {
        for (Booking b : bookings.values()) {
            if (pnr.equals(b.pnr)) {
                return true;
            }
        }
        return false;
    }

    // =====================================================================================
    // Counters, transactions, today's records (from the stored bookings)
    // =====================================================================================

    private JsonObject totalCounting(Map<String, String> p, String token) {
        User user = users.get(value(p, "user_id"));
        if (user == null) {
            return refusal("400", "Unknown user");
        }
        if (!tokenBelongsTo(token, user)) {
            return refusal("401", "Invalid token, please sign in again");
        }
        List<Booking> mine = ticketedBookings(user);
        LocalDate today = LocalDate.now();
        int booked = 0;
        int cancelled = 0;
        int todayBooked = 0;
        int todayCancelled = 0;
        for (Booking b : mine) {
            boolean isToday = b.date.equals(today);
            if (BOOKING_BOOKED.equals(b.status)) {
                booked++;
                if (isToday) {
                    todayBooked++;
                }
            } else if (BOOKING_CANCELLED.equals(b.status)) {
                cancelled++;
                if (isToday) {
                    todayCancelled++;
                }
            }
        }
        JsonObject counts = new JsonObject();
        counts.addProperty("total_bookings", String.valueOf(mine.size()));
        counts.addProperty("total_success", String.valueOf(booked));
        counts.addProperty("total_cancellation", String.valueOf(cancelled));
        counts.addProperty("today_bookings", String.valueOf(todayBooked));
        counts.addProperty("today_cancellation", String.valueOf(todayCancelled));
        JsonObject reply = ok();
        reply.addProperty("api_text", "Hello " + user.name + ": " + todayBooked + " booking(s) today, "
                + mine.size() + " in all");
        reply.add("data", counts);
        return reply;
    }

    private JsonObject transactions(Map<String, String> p, String token) {
        User user = users.get(value(p, "id"));
        if (user == null) {
            return refusal("400", "Unknown user");
        }
        if (!FIXED_API_KEY.equals(token) && !tokenBelongsTo(token, user)) {
            return refusal("401", "Invalid token");
        }
        JsonArray all = new JsonArray();
        JsonArray success = new JsonArray();
        JsonArray cancel = new JsonArray();
        JsonArray refund = new JsonArray();
        for (Booking b : ticketedBookings(user)) {
            JsonObject row = row(b);
            all.add(row);
            if (BOOKING_BOOKED.equals(b.status)) {
                success.add(row);
            } else if (BOOKING_CANCELLED.equals(b.status)) {
                cancel.add(row);
            } else if (BOOKING_REFUNDED.equals(b.status)) {
                refund.add(row);
            }
        }
        JsonObject lists = new JsonObject();
        lists.add("all_transaction", all);
        lists.add("success_transaction", success);
        lists.add("cancel_transaction", cancel);
        lists.add("refund_transaction", refund);
        JsonObject reply = ok();
        reply.addProperty("api_text", all.size() + " transactions");
        reply.add("my_transactions", lists);
        return reply;
    }

    private JsonObject todayRecords(Map<String, String> p, String token) {
        User user = users.get(value(p, "id"));
        if (user == null) {
            return refusal("400", "Unknown user");
        }
        if (!FIXED_API_KEY.equals(token) && !tokenBelongsTo(token, user)) {
            return refusal("401", "Invalid token");
        }
        LocalDate today = LocalDate.now();
        JsonArray booking = new JsonArray();
        JsonArray cancel = new JsonArray();
        JsonArray refund = new JsonArray();
        for (Booking b : ticketedBookings(user)) {
            if (!b.date.equals(today)) {
                continue;
            }
            if (BOOKING_BOOKED.equals(b.status)) {
                booking.add(row(b));
            } else if (BOOKING_CANCELLED.equals(b.status)) {
                cancel.add(row(b));
            } else if (BOOKING_REFUNDED.equals(b.status)) {
                refund.add(row(b));
            }
        }
        JsonObject lists = new JsonObject();
        lists.add("todays_booking", booking);
        lists.add("todays_cancel", cancel);
        lists.add("todays_refund", refund);
        JsonObject reply = ok();
        reply.addProperty("api_text", "Today " + DAY.format(today) + ": " + booking.size() + " booked, "
                + cancel.size() + " cancelled, " + refund.size() + " refunded");
        reply.add("All_Records", lists);
        return reply;
    }

    /** The user's bookings that were ticketed (booked, later cancelled or refunded), newest first. */
    private List<Booking> ticketedBookings(User user) {
        List<Booking> list = new ArrayList<Booking>();
        for (Booking b : bookings.values()) {
            if (b.userId.equals(user.id) && !BOOKING_PENDING.equals(b.status)) {
                list.add(0, b);
            }
        }
        Collections.sort(list, new Comparator<Booking>() {
            @Override
            public int compare(Booking a, Booking b) {
                return b.date.compareTo(a.date);
            }
        });
        return list;
    }

    private JsonObject row(Booking b) {
        JsonObject row = new JsonObject();
        row.addProperty("Name", b.passenger);
        row.addProperty("Journey_Start_to_End", b.from + " to " + b.to);
        row.addProperty("Discount", b.discount);
        row.addProperty("Journey_Date", b.journeyDate);
        row.addProperty("Status", b.status.substring(0, 1).toUpperCase(Locale.ROOT) + b.status.substring(1));
        row.addProperty("Date", DAY.format(b.date));
        return row;
    }

    // =====================================================================================
    // Store loading and helpers
    // =====================================================================================

    private void loadStore() {
        for (JsonElement element : data.getAsJsonArray("plans")) {
            JsonObject plan = element.getAsJsonObject();
            plans.put(str(plan, "id"), plan);
        }
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject u = element.getAsJsonObject();
            addUser(str(u, "id"), str(u, "name"), str(u, "email"), str(u, "password"), str(u, "mobile"));
        }
        LocalDate today = LocalDate.now();
        for (JsonElement element : data.getAsJsonArray("premium_orders")) {
            JsonObject o = element.getAsJsonObject();
            User user = users.get(str(o, "user_id"));
            LocalDate day = today.minusDays(o.get("days_ago").getAsInt());
            PremiumOrder order = addPremiumOrder(user, plans.get(str(o, "offer_id")), str(o, "uc_plan_id"), day);
            if ("paid".equals(str(o, "status"))) {
                order.paid = true;
                user.planId = order.planId;
                addWalletEntry(user.id, order.total, seedTransactionId(), order.orderId,
                        "Premium plan " + str(plans.get(order.planId), "name") + ": " + PAID_MESSAGE, true,
                        day.atTime(10, 0));
            }
        }
        for (JsonElement element : data.getAsJsonArray("bookings")) {
            JsonObject s = element.getAsJsonObject();
            Booking booking = new Booking();
            booking.date = today.minusDays(s.get("days_ago").getAsInt());
            booking.orderId = newOrderId("AWB", booking.date);
            booking.userId = str(s, "user_id");
            booking.status = str(s, "status");
            booking.passenger = str(s, "passenger");
            booking.passengers = 1;
            booking.from = str(s, "from");
            booking.to = str(s, "to");
            booking.journeyDate = JOURNEY_DATE.format(LocalDateTime.of(today.plusDays(s.get("journey_in_days").getAsInt()),
                    LocalTime.parse(str(s, "journey_time"))));
            booking.returnDate = "";
            booking.tripCode = "1";
            booking.amount = str(s, "amount");
            booking.discount = str(s, "discount");
            booking.email = users.get(booking.userId).email;
            booking.mobile = users.get(booking.userId).mobile;
            booking.transactionId = seedTransactionId();
            booking.flights = "";
            ticket(booking);
            bookings.put(booking.orderId, booking);
            addWalletEntry(booking.userId, booking.amount, booking.transactionId, booking.orderId,
                    "Flight " + booking.from + " to " + booking.to + ": " + PAID_MESSAGE, true, booking.date.atTime(9, 30));
        }
    }

    private User addUser(String id, String name, String email, String password, String mobile) {
        User user = new User();
        user.id = id;
        user.name = name;
        user.email = email;
        user.password = password;
        user.mobile = mobile;
        user.planId = str(data, "default_plan_id");
        users.put(id, user);
        nextUserId = Math.max(nextUserId, Integer.parseInt(id) + 1);
        return user;
    }

    private User userByEmail(String email) {
        for (User user : users.values()) {
            if (user.email.equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    private JsonObject userJson(User user) {
        JsonObject u = new JsonObject();
        u.addProperty("id", user.id);
        u.addProperty("name", user.name);
        u.addProperty("email", user.email);
        u.addProperty("mobile", user.mobile);
        return u;
    }

    private PremiumOrder addPremiumOrder(User user, JsonObject plan, String ucPlanId, LocalDate day) {
        PremiumOrder order = new PremiumOrder();
        order.id = String.valueOf(nextPremiumId++);
        order.orderId = newOrderId("AWP", day);
        order.userId = user.id;
        order.planId = str(plan, "id");
        order.total = str(plan, "amount");
        order.ucPlanId = ucPlanId;
        premiumOrders.put(order.id, order);
        return order;
    }

    private void addWalletEntry(String userId, String amount, String transactionId, String orderId, String details,
                                boolean success, LocalDateTime when) {
        WalletEntry entry = new WalletEntry();
        entry.userId = userId;
        entry.amount = amount;
        entry.transactionId = transactionId;
        entry.orderId = orderId;
        entry.details = details;
        entry.success = success;
        entry.date = WALLET_TIME.format(when);
        wallet.add(entry);
    }

    private String newOrderId(String prefix, LocalDate day) {
        return prefix + DAY_COMPACT.format(day) + String.format(Locale.ROOT, "%04d", nextOrderSeq++);
    }

    private String seedTransactionId() {
        return "SEED" + String.format(Locale.ROOT, "%06d", nextSeedTransaction++);
    }

    private String newToken() {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            b.append(String.format(Locale.ROOT, "%02x", random.nextInt(256)));
        }
        return b.toString();
    }

    /** A JSON array of passengers as the app's Gson writes PassengerModel lists; null if unreadable. */
    private List<JsonObject> passengers(String json) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        if (json.isEmpty()) {
            return list;
        }
        try {
            JsonArray array = gson.fromJson(json, JsonArray.class);
            if (array == null) {
                return list;
            }
            for (JsonElement element : array) {
                if (!element.isJsonObject()) {
                    return null;
                }
                list.add(element.getAsJsonObject());
            }
            return list;
        } catch (JsonParseException | IllegalStateException | ClassCastException e) {
            return null;
        }
    }

    private static JsonObject ok() {
        JsonObject reply = new JsonObject();
        reply.addProperty("api_status", "200");
        reply.addProperty("api_text", "");
        reply.addProperty("message", "");
        return reply;
    }

    private static JsonObject refusal(String status, String text) {
        JsonObject reply = new JsonObject();
        reply.addProperty("api_status", status);
        reply.addProperty("api_text", text);
        reply.addProperty("message", text);
        return reply;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A request value: a missing key and an empty one are the same (""). */
    private static String value(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    private static int count(String s) {
        if (s.isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static double amount(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static LocalDate parseDay(String s) {
        try {
            return LocalDate.parse(s, DAY);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static double round2(double d) {
        return Math.round(d * 100) / 100.0;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String val = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(key), decode(val));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // =====================================================================================
    // Store records
    // =====================================================================================

    private static final class User {
        String id;
        String name;
        String email;
        String password;
        String mobile;
        String planId;
    }

    private static final class Search {
        String token;
        String userIp;
        String logsId;
        String userId;
        String trip;
        String from;
        String to;
        LocalDate date;
        LocalDate returnDate;
        final Map<String, JsonObject> outbound = new LinkedHashMap<String, JsonObject>();
        final Map<String, JsonObject> inbound = new LinkedHashMap<String, JsonObject>();
    }

    private static final class Booking {
        String orderId;
        String userId;        // "" for a guest
        String status;        // pending, booked, cancelled, refunded
        String passenger;
        int passengers;
        String from;
        String to;
        String journeyDate;
        String returnDate;
        String tripCode;
        String amount;
        String discount;
        String email;
        String mobile;
        LocalDate date;       // the day of the last status change (booked on, cancelled on, ...)
        String transactionId = "";
        String searchToken = "";
        String flights = "";
        String pnr = "";
        String bookingId = "";
    }

    private static final class PremiumOrder {
        String id;
        String orderId;
        String userId;
        String planId;
        String total;
        String ucPlanId;
        boolean paid;
    }

    private static final class WalletEntry {
        String userId;
        String amount;
        String transactionId;
        String orderId;
        String date;
        String details;
        boolean success;
    }
}
