// Part of the stand-in for the app's back-end (which can't be had): its data model, seeded from seed.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The back-end stand-in's data: drivers, tokens, SMS codes, orders, cash records and the
 * settings read from seed.json. Plain objects with public fields; tests may read and change them
 * (lock on this object while doing so, the server does).
 */
public class State {

    public static class Driver {
        public String phone, password, name, idcardId, carId, carColor = "", carType = "", driverAge = "";
        public String headImg = "", avgScore = "5";
        public int sex, userId, driverId;
        public BigDecimal balance = new BigDecimal("0.00");
        /** "0" off line, "2" on line (as the app sends). */
        public String workState = "0";
        public String initAddress = "", initLng = "", initLat = "";
        public String regId = "";
        public String facePhoto = "";
        /** Every field the registration form sent. */
        public Map<String, String> registerForm = new LinkedHashMap<>();
        public List<CashRecord> cashRecords = new ArrayList<>();
    }

    public static class Student {
        public String orderId, name, mobilePhone, headImg = "";
        public String beginAddress, beginLat, beginLng, endAddress, endLat, endLng;
        /** epoch seconds */
        public long departureTime, arrivalSchoolTime;
        /** "3" waiting, "4" driver at the pick-up, "5" on board, "6" delivered */
        public String orderState = "3";
        public long arrivedAt, departedAt, deliveredAt;
    }

    public static class Settlement {
        public String km, kmMoney, waitMoney, congestionMoney, totalMoney;
        public int waitTime, congestionTime;
    }

    public static class Order {
        public String orderId, orderSn, driverPhone;
        /** "3" taken, "5" under way, "6" done */
        public String orderState = "3";
        /** "1" cancelled */
        public String isClosed = "0";
        public String closeReason = "";
        public String beginAddress, beginLat, beginLng, endAddress, endLat, endLng;
        /** epoch seconds, 0 while not started / not ended */
        public long startTime, endTime;
        public int estimatedTime;
        public String estimatedKm, estimatedMoney;
        public String realTotalMoney = "0.00";
        public Settlement settlement;
        public List<Student> students = new ArrayList<>();
        /** true: the current-order answer leaves out studentInfo */
        public boolean noStudentInfo;

        public long firstStudentDepartureTime() {
            long t = 0;
            for (Student s : students) {
                if (t == 0 || s.departureTime < t) t = s.departureTime;
            }
            return t;
        }

        public long estimatedEndTime() {
            long t = 0;
            for (Student s : students) {
                t = Math.max(t, s.arrivalSchoolTime);
            }
            return t;
        }

        /** Taken or under way, and not cancelled. */
        public boolean isCurrent() {
            return "0".equals(isClosed) && ("3".equals(orderState) || "4".equals(orderState) || "5".equals(orderState));
        }

        public boolean allDelivered() {
            for (Student s : students) {
                if (!"6".equals(s.orderState)) return false;
            }
            return !students.isEmpty();
        }
    }

    public static class CashRecord {
        public String moneySn, amount;
        /** "1" done, "2" waiting */
        public String state;
        /** "1" income, "2" expense, "3" recharge, "4" withdrawal */
        public String recordType;
        public long createTime;
    }

    public static class Sms {
        public String code;
        public long sentAt;

        Sms(String code, long sentAt) {
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    public final Map<String, Driver> drivers = new LinkedHashMap<>();
    /** token -> driver phone */
    public final Map<String, String> tokens = new LinkedHashMap<>();
    /** phone + "|" + business type -> last code sent */
    public final Map<String, Sms> smsCodes = new LinkedHashMap<>();
    public final List<Order> orders = new ArrayList<>();
    /** every request as the app sent it: path and query, e.g. "/v1/web/version?vid=1&access-token=..." */
    public final List<String> requestLog = new ArrayList<>();
    /** paths (e.g. "order/driver-order-list") answered with HTTP 500, a failed call for the app */
    public final List<String> failing = new ArrayList<>();
    /** paths answered SUCCESS with no return_body */
    public final List<String> noBody = new ArrayList<>();

    public JsonArray carousel, messages, help;
    public JsonObject guides, share, version, prices, pay, places, assignTemplate;

    int nextUserId = 20000, nextDriverId = 600, nextOrderId = 5000, nextStudentOrderId = 90000, nextSn = 1;

    public Driver driverByToken(String token) {
        String phone = token == null ? null : tokens.get(token);
        return phone == null ? null : drivers.get(phone);
    }

    public Order currentOrder(String phone) {
        for (Order o : orders) {
            if (phone.equals(o.driverPhone) && o.isCurrent()) return o;
        }
        return null;
    }

    public Order order(String phone, String orderId) {
        for (Order o : orders) {
            if (phone.equals(o.driverPhone) && o.orderId.equals(orderId)) return o;
        }
        return null;
    }

    /** Orders of a driver, newest first. */
    public List<Order> ordersOf(String phone) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders) {
            if (phone.equals(o.driverPhone)) list.add(o);
        }
        list.sort((a, b) -> Long.compare(sortTime(b), sortTime(a)));
        return list;
    }

    private static long sortTime(Order o) {
        return o.startTime != 0 ? o.startTime : o.firstStudentDepartureTime();
    }

    String newOrderSn(long time) {
        return "YT" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(time * 1000)) + String.format("%03d", nextSn++);
    }

    /** A record number: kind prefix, time, serial. */
    String moneySn(String recordType, long time) {
        String prefix = "1".equals(recordType) ? "IN" : "2".equals(recordType) ? "ZC" : "3".equals(recordType) ? "RC" : "TX";
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(time * 1000)) + String.format("%03d", nextSn++);
    }

    // ---------------------------------------------------------------- seed

    /** Builds the state from seed.json; times are laid out around now. */
    static State fromSeed(JsonObject seed) {
        State st = new State();
        long now = System.currentTimeMillis() / 1000;
        st.carousel = seed.getAsJsonArray("carousel");
        st.messages = seed.getAsJsonArray("messages");
        st.help = seed.getAsJsonArray("help");
        st.guides = seed.getAsJsonObject("guides");
        st.share = seed.getAsJsonObject("share");
        st.version = seed.getAsJsonObject("version");
        st.prices = seed.getAsJsonObject("prices");
        st.pay = seed.getAsJsonObject("pay");
        st.places = seed.getAsJsonObject("places");
        st.assignTemplate = seed.getAsJsonObject("assign_template");

        for (JsonElement e : seed.getAsJsonArray("drivers")) {
            JsonObject j = e.getAsJsonObject();
            Driver d = new Driver();
            d.phone = str(j, "mobile_phone");
            d.password = str(j, "password");
            d.name = str(j, "name");
            d.sex = j.get("sex").getAsInt();
            d.userId = j.get("user_id").getAsInt();
            d.driverId = j.get("driver_id").getAsInt();
            d.idcardId = str(j, "idcard_id");
            d.carId = str(j, "car_id");
            d.carColor = str(j, "car_color");
            d.carType = str(j, "car_type");
            d.driverAge = str(j, "driver_age");
            d.headImg = str(j, "head_img");
            d.avgScore = str(j, "avg_score");
            d.balance = money(str(j, "balance"));
            d.initAddress = str(j, "init_address");
            d.initLng = str(j, "init_lng");
            d.initLat = str(j, "init_lat");
            st.drivers.put(d.phone, d);
        }
        for (JsonElement e : seed.getAsJsonArray("cash_records")) {
            JsonObject j = e.getAsJsonObject();
            CashRecord r = new CashRecord();
            r.amount = money(str(j, "amount")).toPlainString();
            r.state = str(j, "state");
            r.recordType = str(j, "record_type");
            r.createTime = dayTime(now, j.get("days_ago").getAsInt(), str(j, "time"));
            r.moneySn = st.moneySn(r.recordType, r.createTime);
            st.drivers.get(str(j, "driver")).cashRecords.add(r);
        }
        for (JsonElement e : seed.getAsJsonArray("current_orders")) {
            JsonObject j = e.getAsJsonObject();
            st.orders.add(st.orderFromTemplate(j, str(j, "driver"), str(j, "order_id"), now));
        }
        for (JsonElement e : seed.getAsJsonArray("history_orders")) {
            st.orders.add(st.historyOrder(e.getAsJsonObject(), now));
        }
        return st;
    }

    /** A taken, not started order; student times are minutes from now. */
    Order orderFromTemplate(JsonObject j, String phone, String orderId, long now) {
        Order o = new Order();
        o.orderId = orderId != null ? orderId : String.valueOf(nextOrderId++);
        o.driverPhone = phone;
        o.orderState = "3";
        o.estimatedTime = j.get("estimated_time").getAsInt();
        JsonObject to = place(str(j, "to"));
        setEnd(o, to);
        for (JsonElement se : j.getAsJsonArray("students")) {
            JsonObject sj = se.getAsJsonObject();
            Student s = new Student();
            s.orderId = sj.has("order_id") ? str(sj, "order_id") : String.valueOf(nextStudentOrderId++);
            s.name = str(sj, "name");
            s.mobilePhone = str(sj, "mobile_phone");
            s.headImg = str(sj, "head_img");
            JsonObject from = place(str(sj, "from"));
            s.beginAddress = str(from, "address");
            s.beginLat = str(from, "lat");
            s.beginLng = str(from, "lng");
            s.endAddress = o.endAddress;
            s.endLat = o.endLat;
            s.endLng = o.endLng;
            s.departureTime = roundMinute(now + 60L * sj.get("departure_in_minutes").getAsInt());
            s.arrivalSchoolTime = roundMinute(now + 60L * sj.get("arrive_in_minutes").getAsInt());
            o.students.add(s);
        }
        Student first = o.students.get(0);
        o.beginAddress = first.beginAddress;
        o.beginLat = first.beginLat;
        o.beginLng = first.beginLng;
        o.orderSn = j.has("order_sn") ? str(j, "order_sn") : newOrderSn(now);
        BigDecimal km = routeKm(o);
        o.estimatedKm = km.toPlainString();
        o.estimatedMoney = km.multiply(price("per_km")).setScale(2, RoundingMode.HALF_UP).toPlainString();
        return o;
    }

    /** A finished (or cancelled) order some days ago. */
    private Order historyOrder(JsonObject j, long now) {
        Order o = new Order();
        o.orderId = str(j, "order_id");
        o.driverPhone = str(j, "driver");
        setEnd(o, place(str(j, "to")));
        long start = dayTime(now, j.get("days_ago").getAsInt(), str(j, "start"));
        int minutes = j.get("minutes").getAsInt();
        o.estimatedTime = minutes;
        o.startTime = start;
        o.orderSn = newOrderSn(start);
        int i = 0;
        for (JsonElement se : j.getAsJsonArray("students")) {
            JsonObject sj = se.getAsJsonObject();
            Student s = new Student();
            s.orderId = o.orderId + "0" + (++i);
            s.name = str(sj, "name");
            s.mobilePhone = str(sj, "mobile_phone");
            JsonObject from = place(str(sj, "from"));
            s.beginAddress = str(from, "address");
            s.beginLat = str(from, "lat");
            s.beginLng = str(from, "lng");
            s.endAddress = o.endAddress;
            s.endLat = o.endLat;
            s.endLng = o.endLng;
            s.departureTime = start + 60L * 8 * (i - 1);
            s.arrivalSchoolTime = start + 60L * minutes;
            o.students.add(s);
        }
        Student first = o.students.get(0);
        o.beginAddress = first.beginAddress;
        o.beginLat = first.beginLat;
        o.beginLng = first.beginLng;
        BigDecimal km = routeKm(o);
        o.estimatedKm = km.toPlainString();
        o.estimatedMoney = km.multiply(price("per_km")).setScale(2, RoundingMode.HALF_UP).toPlainString();
        if (j.has("closed") && j.get("closed").getAsBoolean()) {
            o.isClosed = "1";
            o.orderState = "3";
            o.closeReason = str(j, "reason");
            for (Student s : o.students) s.orderState = "3";
        } else {
            // finished: waits and lateness from the seed give the settled fare
            o.orderState = "6";
            o.startTime = start - 60L * 10;
            o.endTime = start + 60L * minutes;
            int late = j.has("late_minutes") ? j.get("late_minutes").getAsInt() : 0;
            o.estimatedTime = minutes + 10 - late;
            int wait = j.has("wait_minutes") ? j.get("wait_minutes").getAsInt() : 0;
            long free = 60L * prices.get("free_wait_minutes").getAsInt();
            for (Student s : o.students) {
                s.orderState = "6";
                s.arrivedAt = s.departureTime - free - 60L * wait;
                s.departedAt = s.departureTime;
                s.deliveredAt = o.endTime;
                wait = 0;
            }
            o.settlement = settle(o, o.endTime);
            o.realTotalMoney = o.settlement.totalMoney;
            CashRecord r = new CashRecord();
            r.moneySn = moneySn("1", o.endTime + 60);
            r.amount = o.realTotalMoney;
            r.state = "1";
            r.recordType = "1";
            r.createTime = o.endTime + 60;
            Driver d = drivers.get(o.driverPhone);
            if (d != null) d.cashRecords.add(r);
        }
        return o;
    }

    private void setEnd(Order o, JsonObject to) {
        o.endAddress = str(to, "address");
        o.endLat = str(to, "lat");
        o.endLng = str(to, "lng");
    }

    private JsonObject place(String key) {
        JsonObject p = places.getAsJsonObject(key);
        if (p == null) throw new IllegalArgumentException("seed.json: no place " + key);
        return p;
    }

    // ---------------------------------------------------------------- figures

    /** Road length of pick-ups in order and then the destination: straight lines * 1.3, km with one decimal. */
    static BigDecimal routeKm(Order o) {
        double m = 0;
        for (int i = 1; i < o.students.size(); i++) {
            Student a = o.students.get(i - 1), b = o.students.get(i);
            m += distance(a.beginLat, a.beginLng, b.beginLat, b.beginLng);
        }
        Student last = o.students.get(o.students.size() - 1);
        m += distance(last.beginLat, last.beginLng, o.endLat, o.endLng);
        return BigDecimal.valueOf(m * 1.3 / 1000).setScale(1, RoundingMode.HALF_UP);
    }

    /** Metres between two points (haversine). */
    static double distance(String lat1, String lng1, String lat2, String lng2) {
        double a1 = Math.toRadians(Double.parseDouble(lat1)), a2 = Math.toRadians(Double.parseDouble(lat2));
        double dLat = a2 - a1;
        double dLng = Math.toRadians(Double.parseDouble(lng2) - Double.parseDouble(lng1));
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(a1) * Math.cos(a2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** Settlement of an order whose students are all delivered, at time now. */
    Settlement settle(Order o, long now) {
        Settlement s = new Settlement();
        BigDecimal km = routeKm(o);
        long waitSeconds = 0;
        long lastDelivery = 0;
        for (Student st : o.students) {
            if (st.arrivedAt > 0 && st.departedAt > st.arrivedAt) {
                long free = 60L * prices.get("free_wait_minutes").getAsInt();
                waitSeconds += Math.max(0, st.departedAt - st.arrivedAt - free);
            }
            lastDelivery = Math.max(lastDelivery, st.deliveredAt);
        }
        if (lastDelivery == 0) lastDelivery = now;
        long tripMinutes = o.startTime > 0 ? (lastDelivery - o.startTime) / 60 : 0;
        s.waitTime = (int) (waitSeconds / 60);
        s.congestionTime = (int) Math.max(0, tripMinutes - o.estimatedTime);
        BigDecimal kmMoney = km.multiply(price("per_km")).setScale(2, RoundingMode.HALF_UP);
        BigDecimal waitMoney = price("per_wait_minute").multiply(BigDecimal.valueOf(s.waitTime)).setScale(2, RoundingMode.HALF_UP);
        BigDecimal congestionMoney = price("per_congestion_minute").multiply(BigDecimal.valueOf(s.congestionTime)).setScale(2, RoundingMode.HALF_UP);
        s.km = km.toPlainString();
        s.kmMoney = kmMoney.toPlainString();
        s.waitMoney = waitMoney.toPlainString();
        s.congestionMoney = congestionMoney.toPlainString();
        s.totalMoney = kmMoney.add(waitMoney).add(congestionMoney).toPlainString();
        return s;
    }

    BigDecimal price(String key) {
        return new BigDecimal(prices.get(key).getAsString());
    }

    // ---------------------------------------------------------------- helpers

    static String str(JsonObject j, String key) {
        JsonElement e = j.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static BigDecimal money(String s) {
        return new BigDecimal(s).setScale(2, RoundingMode.HALF_UP);
    }

    /** Epoch seconds of "HH:mm" on the day days_ago before now. */
    static long dayTime(long now, int daysAgo, String hhmm) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now * 1000);
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        String[] p = hhmm.split(":");
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(p[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(p[1]));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    static long roundMinute(long t) {
        return t - t % 60;
    }

    static String dateTime(long epochSeconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(epochSeconds * 1000));
    }
}
