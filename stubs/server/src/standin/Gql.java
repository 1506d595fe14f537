/*
 * Stand-in for the app's backend (not part of the app): a small GraphQL parser and executor.
 * It runs the app's own operation documents over the stand-in's in-memory objects: an object is a
 * Map with "__typename", whose values are data or Field resolvers taking the field's arguments.
 */
package standin;

import java.util.*;

final class Gql {
    /** A field whose value is computed from its arguments. */
    interface Field { Object get(Map<String, Object> args); }

    /** A resolver failure reported in "errors" (the field is null). */
    static final class Error extends RuntimeException { Error(String m) { super(m); } }

    /** Abstract types (interfaces, unions) each concrete type belongs to. */
    static final Map<String, Set<String>> ABSTRACT = Map.ofEntries(
        Map.entry("EntityStream", Set.of("Stream")), Map.entry("ChatStream", Set.of("Stream")),
        Map.entry("UserSender", Set.of("Sender")), Map.entry("EntitySender", Set.of("Sender")),
        Map.entry("BotSender", Set.of("Sender")),
        Map.entry("FileContent", Set.of("ClassAnnouncementContent", "ClassMessageContent")),
        Map.entry("LinkContent", Set.of("ClassAnnouncementContent", "ClassMessageContent")),
        Map.entry("LinkBodyAttribute", Set.of("BodyAttribute")),
        Map.entry("TrackingLinkBodyAttribute", Set.of("BodyAttribute")),
        Map.entry("Class", Set.of("NavigationItem", "Entity")),
        Map.entry("Organization", Set.of("NavigationItem", "Entity")),
        Map.entry("PurchasableIndividualPlan", Set.of("IndividualPlan")),
        Map.entry("PreciseSummaryEntry", Set.of("SummaryEntry")),
        Map.entry("PurchasedIndividualPlan", Set.of("IndividualPlan")));

    // ---- parsing ----
    record Sel(String alias, String name, Map<String, Object> args, List<Object[]> dirs,
               List<Sel> sels, String spread, String on) { }
    record Var(String name) { }
    record Enum(String value) { }
    record Op(String type, String name, Map<String, Object> defaults, List<Sel> sels) { }

    private final String src;
    private int pos;
    private final List<Op> ops = new ArrayList<>();
    private final Map<String, Sel> fragments = new HashMap<>();

    private Gql(String src) { this.src = src; }

    static Gql parse(String doc) {
        Gql g = new Gql(doc);
        g.document();
        return g;
    }

    private void skip() {
        while (pos < src.length()) {
            char c = src.charAt(pos);
            if (c == '#') { while (pos < src.length() && src.charAt(pos) != '\n') pos++; }
            else if (Character.isWhitespace(c) || c == ',' || c == '\ufeff') pos++;
            else break;
        }
    }

    private boolean peek(String s) { skip(); return src.startsWith(s, pos); }

    private boolean eat(String s) {
        if (!peek(s)) return false;
        pos += s.length();
        return true;
    }

    private void expect(String s) {
        if (!eat(s)) throw new Error("Syntax error at " + pos + ": expected " + s);
    }

    private String name() {
        skip();
        int start = pos;
        while (pos < src.length() && (Character.isLetterOrDigit(src.charAt(pos)) || src.charAt(pos) == '_')) pos++;
        if (start == pos) throw new Error("Syntax error at " + pos + ": expected a name");
        return src.substring(start, pos);
    }

    private void document() {
        while (true) {
            skip();
            if (pos >= src.length()) break;
            if (peek("{")) { ops.add(new Op("query", null, Map.of(), selections())); continue; }
            String kw = name();
            if (kw.equals("fragment")) {
                String n = name();
                if (!name().equals("on")) throw new Error("Syntax error: fragment " + n);
                String on = name();
                directives();
                fragments.put(n, new Sel(null, n, null, List.of(), selections(), null, on));
            } else {
                String n = peek("(") || peek("{") || peek("@") ? null : name();
                Map<String, Object> defaults = new LinkedHashMap<>();
                if (eat("(")) {
                    while (!eat(")")) {
                        expect("$");
                        String v = name();
                        expect(":");
                        type();
                        defaults.put(v, eat("=") ? value() : null);
                        directives();
                    }
                }
                directives();
                ops.add(new Op(kw, n, defaults, selections()));
            }
        }
    }

    private void type() {
        if (eat("[")) { type(); expect("]"); } else name();
        eat("!");
    }

    private List<Object[]> directives() {
        List<Object[]> out = new ArrayList<>();
        while (eat("@")) {
            String n = name();
            out.add(new Object[] {n, peek("(") ? arguments() : Map.of()});
        }
        return out;
    }

    private Map<String, Object> arguments() {
        Map<String, Object> args = new LinkedHashMap<>();
        expect("(");
        while (!eat(")")) {
            String n = name();
            expect(":");
            args.put(n, value());
        }
        return args;
    }

    private List<Sel> selections() {
        List<Sel> out = new ArrayList<>();
        expect("{");
        while (!eat("}")) {
            if (eat("...")) {
                if (peek("on") && !Character.isLetterOrDigit(src.charAt(pos + 2)) && src.charAt(pos + 2) != '_') {
                    name();
                    String on = name();
                    out.add(new Sel(null, null, null, directives(), selections(), null, on));
                } else if (peek("{") || peek("@")) {
                    out.add(new Sel(null, null, null, directives(), selections(), null, null));
                } else {
                    String n = name();
                    out.add(new Sel(null, null, null, directives(), null, n, null));
                }
                continue;
            }
            String alias = null, n = name();
            if (eat(":")) { alias = n; n = name(); }
            Map<String, Object> args = peek("(") ? arguments() : Map.of();
            List<Object[]> dirs = directives();
            out.add(new Sel(alias, n, args, dirs, peek("{") ? selections() : null, null, null));
        }
        return out;
    }

    private Object value() {
        skip();
        if (eat("$")) return new Var(name());
        if (eat("[")) {
            List<Object> l = new ArrayList<>();
            while (!eat("]")) l.add(value());
            return l;
        }
        if (eat("{")) {
            Map<String, Object> m = new LinkedHashMap<>();
            while (!eat("}")) {
                String n = name();
                expect(":");
                m.put(n, value());
            }
            return m;
        }
        // A block string is returned as written: unlike the GraphQL specification, common
        // indentation and blank first and last lines are kept and escaped triple quotes are not
        // recognised.
        if (src.startsWith("\"\"\"", pos)) {
            int end = src.indexOf("\"\"\"", pos + 3);
            String s = src.substring(pos + 3, end);
            pos = end + 3;
            return s;
        }
        if (eat("\"")) {
            StringBuilder sb = new StringBuilder();
            while (src.charAt(pos) != '"') {
                char c = src.charAt(pos++);
                if (c == '\\') {
                    char e = src.charAt(pos++);
                    switch (e) {
                        case 'n' -> sb.append('\n');
                        case 't' -> sb.append('\t');
                        case 'r' -> sb.append('\r');
                        case 'b' -> sb.append('\b');
                        case 'f' -> sb.append('\f');
                        case 'u' -> { sb.append((char) Integer.parseInt(src.substring(pos, pos + 4), 16)); pos += 4; }
                        default -> sb.append(e);
                    }
                } else sb.append(c);
            }
            pos++;
            return sb.toString();
        }
        char c = src.charAt(pos);
        if (c == '-' || Character.isDigit(c)) {
            int start = pos++;
            while (pos < src.length() && "0123456789.eE+-".indexOf(src.charAt(pos)) >= 0) pos++;
            String num = src.substring(start, pos);
            return num.matches("-?\\d+") ? (Object) Long.parseLong(num) : (Object) Double.parseDouble(num);
        }
        String n = name();
        return switch (n) {
            case "true" -> Boolean.TRUE;
            case "false" -> Boolean.FALSE;
            case "null" -> null;
            default -> new Enum(n);
        };
    }

    // ---- execution ----
    private Map<String, Object> vars;
    private final List<Map<String, Object>> errors = new ArrayList<>();

    /** Runs the named (or only) operation; root holds the Query or Mutation fields. */
    static Map<String, Object> execute(String doc, String opName, Map<String, Object> variables,
                                       Map<String, Object> query, Map<String, Object> mutation) {
        Map<String, Object> out = new LinkedHashMap<>();
        Gql g;
        try {
            g = parse(doc);
        } catch (RuntimeException e) {
            out.put("errors", List.of(Map.of("message", String.valueOf(e.getMessage()))));
            return out;
        }
        // With no operation name the first operation in the document runs; the GraphQL
        // specification instead gives an error when a document holds more than one operation and
        // no name is asked for.
        Op op = g.ops.stream().filter(o -> opName == null || opName.equals(o.name())).findFirst().orElse(null);
        if (op == null) {
            out.put("errors", List.of(Map.of("message", "Unknown operation " + opName)));
            return out;
        }
        // Variables are taken as sent, with no coercion or check against their declared types and
        // no error for a missing required one, which the specification's variable coercion would
        // give; an unset variable with no default resolves to null.
        g.vars = new HashMap<>();
        op.defaults().forEach((k, v) -> g.vars.put(k, v));
        if (variables != null) g.vars.putAll(variables);
        Map<String, Object> root = op.type().equals("mutation") ? mutation : query;
        out.put("data", g.object(root, op.sels()));
        if (!g.errors.isEmpty()) out.put("errors", g.errors);
        return out;
    }

    private Object resolve(Object v) {
        if (v instanceof Var var) return vars.get(var.name());
        if (v instanceof Enum e) return e.value();
        if (v instanceof List<?> l) { List<Object> r = new ArrayList<>(); for (Object o : l) r.add(resolve(o)); return r; }
        if (v instanceof Map<?, ?> m) {
            Map<String, Object> r = new LinkedHashMap<>();
            m.forEach((k, x) -> r.put((String) k, resolve(x)));
            return r;
        }
        return v;
    }

    private boolean included(List<Object[]> dirs) {
        for (Object[] d : dirs) {
            Object cond = resolve(((Map<?, ?>) d[1]).get("if"));
            if (d[0].equals("include") && !Boolean.TRUE.equals(cond)) return false;
            if (d[0].equals("skip") && Boolean.TRUE.equals(cond)) return false;
        }
        return true;
    }

    static boolean isA(Map<String, Object> obj, String type) {
        if (type == null) return true;
        Object t = obj.get("__typename");
        return type.equals(t) || ABSTRACT.getOrDefault(String.valueOf(t), Set.of()).contains(type);
    }

    private void collect(Map<String, Object> obj, List<Sel> sels, Map<String, List<Sel>> fields) {
        for (Sel s : sels) {
            if (!included(s.dirs())) continue;
            if (s.name() != null) {
                fields.computeIfAbsent(s.alias() != null ? s.alias() : s.name(), k -> new ArrayList<>()).add(s);
            } else {
                Sel body = s.spread() != null ? fragments.get(s.spread()) : s;
                if (body == null) throw new Error("Unknown fragment " + s.spread());
                if (isA(obj, body.on())) collect(obj, body.sels(), fields);
            }
        }
    }

    private Map<String, Object> object(Map<String, Object> obj, List<Sel> sels) {
        Map<String, List<Sel>> fields = new LinkedHashMap<>();
        collect(obj, sels, fields);
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, List<Sel>> e : fields.entrySet()) {
            // Selections merged under one response key use the first one's field name and
            // arguments; the specification rejects a document whose merged fields differ in name
            // or arguments, while here the others only add their sub-selections.
            Sel f = e.getValue().get(0);
            Object v = f.name().equals("__typename") ? obj.get("__typename") : obj.get(f.name());
            try {
                if (v instanceof Field field) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> args = (Map<String, Object>) resolve(f.args());
                    v = field.get(args);
                }
            } catch (RuntimeException ex) {
                // The error's path holds only this response key, not the full path from the root
                // that the specification gives, and the field becomes null whatever its declared
                // type, with no spread of the null to its parent as the specification does for a
                // non-null field.
                errors.add(Map.of("message", String.valueOf(ex.getMessage()), "path", List.of(e.getKey())));
                v = null;
            }
            List<Sel> sub = null;
            for (Sel s : e.getValue()) if (s.sels() != null) { if (sub == null) sub = new ArrayList<>(); sub.addAll(s.sels()); }
            out.put(e.getKey(), complete(v, sub));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private Object complete(Object v, List<Sel> sels) {
        if (v == null) return null;
        if (v instanceof Collection<?> c) {
            List<Object> l = new ArrayList<>();
            for (Object o : c) l.add(complete(o, sels));
            return l;
        }
        if (v instanceof Map<?, ?> m && sels != null) return object((Map<String, Object>) m, sels);
        return v;
    }
}
