/*
 * Serves the app/statistics routes from the in-memory orgs, cases and checks lists. A uuid from
 * login/id, used once together with any signContent that decodes as non-empty Base64, yields a
 * token, and every route except the two login routes refuses a request without a known token. Each
 * handler's result goes back as StubServer.Plain, and an ApiException becomes {statusCode,
 * message} instead. Period figures come from sums over cases dated inside an inclusive range, and
 * item sets them beside the percent change from the period before. Pies group one figure by
 * business type or organization, and the port routes count within an organization's subtree.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

/**
 * The statistics part of the server (the oa part's packets under app/statistics/...): its own
 * login (a login id signed with the user's certificate gives a token), then sums by day, week,
 * month, year, business type and organization level, computed from the cases it holds.
 *
 * A case counts by its status: 02 (已完成) is an accepted case (受案量, its amount in 标的额),
 * 01 (未完成) a pre-accepted one (预受理, its amount in the contract amount), 00 (已删除) only in
 * the port statistics. Answers go out plain; the oa client wraps them itself. Refusals are
 * {"statusCode": "...", "message": "..."}.
 */
public class StatisticsModule implements StubServer.Module {

    public static final String STATUS_DELETED = "00";
    public static final String STATUS_INCOMPLETE = "01";
    public static final String STATUS_COMPLETE = "02";

    public static final String CHECK_FACE_COMPARE = "faceCompare";
    public static final String CHECK_RECOGNITION = "recognition";
    public static final String CHECK_IDCARD = "idcard";

    private static final String LOAN = "标的额";
    private static final String MANAGE = "受案量";
    private static final String UNTREATED = "预受理";

    /** An organization: level 1 is an arbitration commission, 2 and 3 the levels below it. */
    public static class Org {
        public final String id;
        public final String name;
        public final int level;
        public final String parentId;

        public Org(String id, String name, int level, String parentId) {
            this.id = id;
            this.name = name;
            this.level = level;
            this.parentId = parentId;
        }
    }

    /** A case: its date (yyyy-MM-dd), amount, status, business type code and organization. */
    public static class Case {
        public final String date;
        public final double amount;
        public final String status;
        public final String type;
        public final String orgId;

        public Case(String date, double amount, String status, String type, String orgId) {
            this.date = date;
            this.amount = amount;
            this.status = status;
            this.type = type;
            this.orgId = orgId;
        }
    }

    /** One identity check (face compare, police record check or ID-card read) of an organization. */
    public static class Check {
        public final String date;
        public final String kind;
        public final String orgId;

        public Check(String date, String kind, String orgId) {
            this.date = date;
            this.kind = kind;
            this.orgId = orgId;
        }
    }

    public final List<Org> orgs = new ArrayList<>();
    public final List<Case> cases = new ArrayList<>();
    public final List<Check> checks = new ArrayList<>();
    /** Tokens of the statistics logins that passed. */
    public final Set<String> tokens = new HashSet<>();
    private final Set<String> loginIds = new HashSet<>();

    @Override
    public void register(StubServer server) {
        route(server, "app/statistics/login/id", request -> {
            String uuid = UUID.randomUUID().toString();
            loginIds.add(uuid);
            JSONObject body = new JSONObject(true);
            body.put("uuid", uuid);
            return body;
        });
        route(server, "app/statistics/login/verify", request -> {
            String uuid = request.need("uuid");
            if (!loginIds.contains(uuid)) {
                throw new ApiException(403, "登录id无效");
            }
            if (!isSignature(request.need("signContent"))) {
                throw new ApiException(403, "签名无效");
            }
            loginIds.remove(uuid);
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            JSONObject body = new JSONObject(true);
            body.put("token", token);
            return body;
        });
        route(server, "app/statistics/years", request -> {
            checkToken(request);
            TreeSet<String> years = new TreeSet<>();
            years.add(String.valueOf(today().getYear()));
            for (Case c : cases) {
                years.add(c.date.substring(0, 4));
            }
            return new ArrayList<>(years);
        });
        route(server, "app/statistics/main", request -> {
            checkToken(request);
            return mainData(year(request));
        });
        route(server, "app/statistics/monthly", request -> {
            checkToken(request);
            YearMonth month = month(request);
            LocalDate last = lastDay(month.atEndOfMonth());
            JSONObject body = newMainData();
            body.put("year", item(month.toString(), month.atDay(1), month.atEndOfMonth(),
                    month.minusMonths(1).atDay(1), month.minusMonths(1).atEndOfMonth()));
            body.put("statisticsList", days(month.atDay(1), last));
            return body;
        });
        route(server, "app/statistics/week", request -> {
            checkToken(request);
            LocalDate begin = date(request, "beginTime");
            LocalDate end = date(request, "endTime");
            if (begin.isAfter(end)) {
                throw new ApiException(400, "开始日期不能晚于结束日期");
            }
            long length = end.toEpochDay() - begin.toEpochDay() + 1;
            JSONObject body = newMainData();
            body.put("year", item(begin.toString(), begin, end, begin.minusDays(length), begin.minusDays(1)));
            body.put("statisticsList", days(begin, end));
            return body;
        });
        route(server, "app/statistics/loan", request -> {
            checkToken(request);
            LocalDate start = date(request, "startDate");
            LocalDate end = date(request, "endDate");
            String metric = request.need("type");
            if (!LOAN.equals(metric) && !MANAGE.equals(metric) && !UNTREATED.equals(metric)) {
                throw new ApiException(400, "统计类型错误");
            }
            JSONObject body = new JSONObject(true);
            body.put("startDate", start.toString());
            body.put("endDate", end.toString());
            body.put("business", slices(start, end, metric, true, null));
            body.put("organization", slices(start, end, metric, false, null));
            return body;
        });
        route(server, "app/statistics/loan/detail", request -> {
            checkToken(request);
            LocalDate start = date(request, "startDate");
            LocalDate end = date(request, "endDate");
            int status = request.getInt("status", 0);
            if (status < 1 || status > 6) {
                throw new ApiException(400, "统计状态错误");
            }
            String metric = status <= 2 ? LOAN : status <= 4 ? MANAGE : UNTREATED;
            // 单数：某业务类型按机构分；双数：某机构按业务类型分
            return slices(start, end, metric, status % 2 == 0, request.need("typeId"));
        });
        route(server, "app/statistics/port/commission", request -> portData(request, 1));
        route(server, "app/statistics/port/second", request -> portData(request, 2));
        route(server, "app/statistics/port/third", request -> portData(request, 3));
        route(server, "app/statistics/org/third", request -> {
            checkToken(request);
            Org parent = org(request.need("oid"));
            JSONArray body = new JSONArray();
            for (Org org : orgs) {
                if (parent.id.equals(org.parentId)) {
                    JSONObject item = new JSONObject(true);
                    item.put("id", org.id);
                    item.put("orgName", org.name);
                    body.add(item);
                }
            }
            return body;
        });
    }

    /** A route whose answer goes out plain and whose refusals are {statusCode, message}. */
    private static void route(StubServer server, String path, StubServer.Route route) {
        server.route(path, request -> {
            try {
                return new StubServer.Plain(route.handle(request));
            } catch (ApiException e) {
                JSONObject json = new JSONObject(true);
                json.put("statusCode", String.valueOf(e.code));
                json.put("message", e.getMessage());
                return new StubServer.Plain(json);
            }
        });
    }

    private void checkToken(ApiRequest request) throws ApiException {
        if (!tokens.contains(request.get("token"))) {
            throw new ApiException(401, "token失效，请重新登录");
        }
    }

    private static boolean isSignature(String signContent) {
        try {
            return Base64.getDecoder().decode(signContent).length > 0;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static LocalDate today() {
        return LocalDate.now();
    }

    /** The last day of a period that has data: its end, or today while it runs. */
    private static LocalDate lastDay(LocalDate end) {
        return end.isAfter(today()) ? today() : end;
    }

    private static int year(ApiRequest request) throws ApiException {
        String year = request.need("year");
        if (!year.matches("\\d{4}")) {
            throw new ApiException(400, "year格式错误");
        }
        return Integer.parseInt(year);
    }

    private static YearMonth month(ApiRequest request) throws ApiException {
        try {
            return YearMonth.parse(request.need("month"));
        } catch (DateTimeParseException e) {
            throw new ApiException(400, "month格式错误");
        }
    }

    private static LocalDate date(ApiRequest request, String name) throws ApiException {
        try {
            return LocalDate.parse(request.need(name));
        } catch (DateTimeParseException e) {
            throw new ApiException(400, name + "格式错误");
        }
    }

    private Org org(String id) throws ApiException {
        for (Org org : orgs) {
            if (org.id.equals(id)) {
                return org;
            }
        }
        throw new ApiException(404, "机构不存在");
    }

    /** The organization and every organization below it. */
    private Set<String> subtree(Org root) {
        Set<String> ids = new HashSet<>();
        ids.add(root.id);
        boolean grown = true;
        while (grown) {
            grown = false;
            for (Org org : orgs) {
                if (org.parentId != null && ids.contains(org.parentId) && ids.add(org.id)) {
                    grown = true;
                }
            }
        }
        return ids;
    }

    private static boolean within(String date, LocalDate from, LocalDate to) {
        LocalDate day = LocalDate.parse(date);
        return !day.isBefore(from) && !day.isAfter(to);
    }

    /** The four sums of a period: 标的额, 受案量, 预受理 and the pre-accepted amount. */
    private double[] sums(LocalDate from, LocalDate to) {
        double[] sums = new double[4];
        for (Case c : cases) {
            if (within(c.date, from, to)) {
                if (STATUS_COMPLETE.equals(c.status)) {
                    sums[0] += c.amount;
                    sums[1]++;
                } else if (STATUS_INCOMPLETE.equals(c.status)) {
                    sums[2]++;
                    sums[3] += c.amount;
                }
            }
        }
        return sums;
    }

    /** One period's figures with the change against the period before it. */
    private JSONObject item(String time, LocalDate from, LocalDate to, LocalDate previousFrom, LocalDate previousTo) {
        double[] sums = sums(from, to);
        double[] previous = sums(previousFrom, previousTo);
        JSONObject item = new JSONObject(true);
        item.put("time", time);
        item.put("loanAmount", sums[0]);
        item.put("manageAmount", sums[1]);
        item.put("untreatedAmount", sums[2]);
        item.put("contractAmount", sums[3]);
        item.put("loanCompare", compare(sums[0], previous[0]));
        item.put("manageCompare", compare(sums[1], previous[1]));
        item.put("untreatedCompare", compare(sums[2], previous[2]));
        item.put("beginTime", from.toString());
        item.put("endTime", lastDay(to).toString());
        return item;
    }

    /** The change in percent, e.g. "25.00%" or "-50.00%"; from nothing to something is 100%. */
    private static String compare(double value, double previous) {
        double percent = previous == 0 ? (value == 0 ? 0 : 100) : (value - previous) * 100 / previous;
        return BigDecimal.valueOf(percent).setScale(2, RoundingMode.HALF_UP).toPlainString() + "%";
    }

    private static JSONObject newMainData() {
        JSONObject body = new JSONObject(true);
        body.put("year", null);
        body.put("data", null);
        body.put("week", null);
        return body;
    }

    private JSONArray days(LocalDate from, LocalDate to) {
        JSONArray days = new JSONArray();
        for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
            days.add(item(day.toString(), day, day, day.minusDays(1), day.minusDays(1)));
        }
        return days;
    }

    /**
     * A year: its totals with the monthly averages, today's figures while it runs, the weekly
     * averages with its last five weeks (oldest first), and its months (newest first).
     */
    private JSONObject mainData(int year) {
        LocalDate begin = LocalDate.of(year, 1, 1);
        LocalDate end = LocalDate.of(year, 12, 31);
        LocalDate last = lastDay(end);
        JSONObject body = newMainData();
        JSONObject total = item(String.valueOf(year), begin, end, begin.minusYears(1), end.minusYears(1));
        total.put("loanAmountAve", total.getDoubleValue("loanAmount") / 12);
        total.put("manageAmountAve", total.getDoubleValue("manageAmount") / 12);
        total.put("untreatedAmountAve", total.getDoubleValue("untreatedAmount") / 12);
        body.put("year", total);
        if (!today().isAfter(end)) {
            LocalDate today = today();
            body.put("data", item(today.toString(), today, today, today.minusDays(1), today.minusDays(1)));
        }

        JSONObject week = new JSONObject(true);
        week.put("avgLoan", plain(total.getDoubleValue("loanAmount") / 52));
        week.put("avgManage", plain(total.getDoubleValue("manageAmount") / 52));
        week.put("avgUntreated", plain(total.getDoubleValue("untreatedAmount") / 52));
        JSONArray weeks = new JSONArray();
        LocalDate monday = last.with(DayOfWeek.MONDAY).minusWeeks(4);
        for (int i = 0; i < 5; i++, monday = monday.plusWeeks(1)) {
            weeks.add(item(monday.toString(), monday, monday.plusDays(6), monday.minusWeeks(1), monday.minusDays(1)));
        }
        week.put("lists", weeks);
        body.put("week", week);

        JSONArray months = new JSONArray();
        for (YearMonth month = YearMonth.from(last); month.getYear() == year; month = month.minusMonths(1)) {
            months.add(item(month.toString(), month.atDay(1), month.atEndOfMonth(),
                    month.minusMonths(1).atDay(1), month.minusMonths(1).atEndOfMonth()));
        }
        body.put("statisticsList", months);
        return body;
    }

    /**
     * The pie of one figure over a period, by business type or by organization, largest first. A
     * filter keeps only the cases of one organization (by business type) or of one business type
     * (by organization).
     */
    private JSONArray slices(LocalDate from, LocalDate to, String metric, boolean byBusiness, String filter) throws ApiException {
        String status = UNTREATED.equals(metric) ? STATUS_INCOMPLETE : STATUS_COMPLETE;
        Map<String, Double> values = new LinkedHashMap<>();
        double total = 0;
        for (Case c : cases) {
            if (!status.equals(c.status) || !within(c.date, from, to)
                    || filter != null && !filter.equals(byBusiness ? c.orgId : c.type)) {
                continue;
            }
            double value = LOAN.equals(metric) ? c.amount : 1;
            String key = byBusiness ? c.type : c.orgId;
            values.put(key, values.getOrDefault(key, 0d) + value);
            total += value;
        }
        List<Map.Entry<String, Double>> entries = new ArrayList<>(values.entrySet());
        entries.sort((a, b) -> Double.compare(b.getValue(), a.getValue()));
        JSONArray slices = new JSONArray();
        for (Map.Entry<String, Double> entry : entries) {
            JSONObject slice = new JSONObject(true);
            slice.put("type", byBusiness ? entry.getKey() : org(entry.getKey()).name);
            slice.put("stamp", byBusiness ? null : entry.getKey());
            slice.put("quantity", plain(entry.getValue()));
            slice.put("total", plain(total));
            slice.put("percentage", BigDecimal.valueOf(entry.getValue() * 100 / total).setScale(2, RoundingMode.HALF_UP).toPlainString() + "%");
            slices.add(slice);
        }
        return slices;
    }

    /** Case counts by status and identity check counts of an organization of the given level and all below it. */
    private JSONObject portData(ApiRequest request, int level) throws ApiException {
        checkToken(request);
        Org org = org(request.need("oid"));
        if (org.level != level) {
            throw new ApiException(400, "机构级别不符");
        }
        LocalDate from = date(request, "startTime");
        LocalDate to = date(request, "endTime");
        Set<String> ids = subtree(org);
        JSONArray applyCount = new JSONArray();
        for (String status : new String[]{STATUS_DELETED, STATUS_INCOMPLETE, STATUS_COMPLETE}) {
            int number = 0;
            for (Case c : cases) {
                if (status.equals(c.status) && ids.contains(c.orgId) && within(c.date, from, to)) {
                    number++;
                }
            }
            JSONObject item = new JSONObject(true);
            item.put("orgName", org.name);
            item.put("status", status);
            item.put("statusNumber", String.valueOf(number));
            applyCount.add(item);
        }
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Check check : checks) {
            if (ids.contains(check.orgId) && within(check.date, from, to)) {
                counts.put(check.kind, counts.getOrDefault(check.kind, 0) + 1);
            }
        }
        JSONObject interfaceCount = new JSONObject(true);
        interfaceCount.put("faceCompares", String.valueOf(counts.getOrDefault(CHECK_FACE_COMPARE, 0)));
        interfaceCount.put("recognitions", String.valueOf(counts.getOrDefault(CHECK_RECOGNITION, 0)));
        interfaceCount.put("idcards", String.valueOf(counts.getOrDefault(CHECK_IDCARD, 0)));
        JSONArray interfaceCounts = new JSONArray();
        interfaceCounts.add(interfaceCount);
        JSONObject body = new JSONObject(true);
        body.put("applyCount", applyCount);
        body.put("intefaceCount", interfaceCounts);
        return body;
    }

    private static String plain(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.DOWN).stripTrailingZeros().toPlainString();
    }
}
