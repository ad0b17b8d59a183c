/*
 * Stand-in for the app's dispatch server (SISD), which can't be had: its in-memory state, seeded
 * from a small data file (stubs/server/seed.txt). Tables of rows, each row a map column -> text.
 */
package stubs;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class State {
    /** One row; s() gives "" for a column it lacks. */
    public static class Row extends LinkedHashMap<String, String> {
        public String s(String col) {
            String v = get(col);
            return v == null ? "" : v;
        }
    }

    public final Map<String, List<String>> columns = new LinkedHashMap<>();
    public final Map<String, List<Row>> tables = new LinkedHashMap<>();

    /**
     * Seed format: "#" comments; "@table|col|col..." starts a table; each following line is a row,
     * fields split on "|". A value TODAY or TODAY-n becomes that day as yyyyMMdd.
     */
    public static State load(String path) {
        State st = new State();
        st.read(path);
        // Each area of the app may keep its own tables in a seed-<area>.txt beside the main seed.
        java.io.File[] more = Paths.get(path).toAbsolutePath().getParent().toFile().listFiles((d, n) -> n.matches("seed-.*\\.txt"));
        if (more != null) {
            java.util.Arrays.sort(more);
            for (java.io.File f : more) st.read(f.getPath());
        }
        return st;
    }

    private void read(String path) {
        State st = this;
        try {
            String table = null;
            for (String line : Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8)) {
                if (line.isEmpty() || line.startsWith("#")) continue;
                String[] f = line.split("\\|", -1);
                if (line.startsWith("@")) {
                    table = f[0].substring(1);
                    List<String> cols = new ArrayList<>();
                    for (int i = 1; i < f.length; i++) cols.add(f[i]);
                    st.columns.put(table, cols);
                    st.tables.put(table, new ArrayList<>());
                } else {
                    for (int i = 0; i < f.length; i++)
                        if (f[i].startsWith("TODAY")) f[i] = day(f[i].length() > 5 ? Integer.parseInt(f[i].substring(5)) : 0);
                    st.insert(table, f);
                }
            }
        } catch (java.io.IOException e) {
            throw new RuntimeException("seed " + path, e);
        }
    }

    public List<Row> rows(String table) {
        return tables.get(table);
    }

    public Row first(String table, String col, String value) {
        for (Row r : rows(table)) if (r.s(col).equals(value)) return r;
        return null;
    }

    /** Adds a row with values in the table's column order; missing ones are "". */
    public Row insert(String table, String... values) {
        Row r = new Row();
        List<String> cols = columns.get(table);
        for (int i = 0; i < cols.size(); i++) r.put(cols.get(i), i < values.length ? values[i] : "");
        rows(table).add(r);
        return r;
    }

    /** One more than the largest number in the column. */
    public String nextSeq(String table, String col) {
        long max = 0;
        for (Row r : rows(table)) {
            try {
                max = Math.max(max, Long.parseLong(r.s(col)));
            } catch (NumberFormatException e) {
            }
        }
        return String.valueOf(max + 1);
    }

    /** The dong name of a dong code ("" when unknown). */
    public String dongName(String code) {
        Row g = first("dongs", "code", code);
        return g == null ? "" : g.s("dong");
    }

    /** A whole number in text; "" or not a number is 0. */
    public static long num(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Decimal degrees in the app's unit, 1/360000 degree (Util.GoogleLocationDouble); "" is 0. */
    public static String deg(String degrees) {
        return degrees.isEmpty() ? "0" : String.valueOf(Math.round(Double.parseDouble(degrees) * 360000));
    }

    /** SQL LIKE: % is any run, _ any one character. */
    public static boolean like(String pattern, String value) {
        StringBuilder re = new StringBuilder();
        for (char c : pattern.toCharArray())
            re.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
        return value.matches(re.toString());
    }

    /** Today plus n days, as yyyyMMdd. */
    public static String day(int n) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, n);
        return new SimpleDateFormat("yyyyMMdd").format(c.getTime());
    }

    public static String now(String format) {
        return new SimpleDateFormat(format).format(new java.util.Date());
    }
}
