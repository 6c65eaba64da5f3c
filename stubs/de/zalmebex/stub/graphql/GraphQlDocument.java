/*
 * Part of the stand-in for the app backend's GraphQL server (see AppBackendStubServer): reads the
 * operation documents the app sends and shapes the data the stand-in computed into exactly the
 * fields each document selects, as a GraphQL server does.
 */
package de.zalmebex.stub.graphql;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A parsed GraphQL document: its operations (with variable defaults) and fragments. Only the
 * parts of the language the app's documents use are read: operations, variable definitions with
 * literal defaults, fields with arguments, fragment spreads, inline fragments and the
 * {@code @include}/{@code @skip} directives.
 */
final class GraphQlDocument {

    /** A selected field, a fragment spread or an inline fragment. */
    static final class Selection {
        String alias;
        String name;
        String fragmentName;
        List<Selection> children;
        String ifVariable;
        boolean skipIf;
        Boolean ifLiteral;
    }

    static final class OperationDefinition {
        String type;
        String name;
        final Map<String, Object> defaults = new LinkedHashMap<>();
        List<Selection> selections;
    }

    final Map<String, OperationDefinition> operations = new LinkedHashMap<>();
    final Map<String, List<Selection>> fragments = new HashMap<>();

    private final String text;
    private int pos;

    private GraphQlDocument(String text) {
        this.text = text;
    }

    static GraphQlDocument parse(String text) {
        GraphQlDocument document = new GraphQlDocument(text);
        document.parseDocument();
        return document;
    }

    OperationDefinition operation(String name) {
        if (name != null && operations.containsKey(name)) {
            return operations.get(name);
        }
        if (operations.size() == 1) {
            return operations.values().iterator().next();
        }
        throw new IllegalArgumentException("unknown operation " + name);
    }

    /**
     * Shapes {@code value} (maps, lists, strings, numbers, booleans) by the selection set.
     */
    JsonElement project(Object value, List<Selection> selections, Map<String, Object> variables) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        if (value instanceof List) {
            JsonArray array = new JsonArray();
            for (Object item : (List<?>) value) {
                array.add(project(item, selections, variables));
            }
            return array;
        }
        if (value instanceof Map) {
            JsonObject object = new JsonObject();
            fill(object, (Map<?, ?>) value, selections, variables);
            return object;
        }
        if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        }
        if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        }
        if (value instanceof Enum) {
            return new JsonPrimitive(((Enum<?>) value).name());
        }
        return new JsonPrimitive(String.valueOf(value));
    }

    private void fill(JsonObject object, Map<?, ?> value, List<Selection> selections, Map<String, Object> variables) {
        if (selections == null) {
            return;
        }
        for (Selection selection : selections) {
            if (!included(selection, variables)) {
                continue;
            }
            if (selection.name == null) {
                List<Selection> spread = selection.fragmentName != null ? fragments.get(selection.fragmentName) : selection.children;
                if (spread == null) {
                    throw new IllegalArgumentException("unknown fragment " + selection.fragmentName);
                }
                fill(object, value, spread, variables);
                continue;
            }
            String key = selection.alias != null ? selection.alias : selection.name;
            Object fieldValue = value.get(selection.name);
            JsonElement projected = project(fieldValue, selection.children, variables);
            if (object.has(key) && object.get(key).isJsonObject() && projected.isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : projected.getAsJsonObject().entrySet()) {
                    object.getAsJsonObject(key).add(entry.getKey(), entry.getValue());
                }
            } else {
                object.add(key, projected);
            }
        }
    }

    private static boolean included(Selection selection, Map<String, Object> variables) {
        Boolean condition = selection.ifLiteral;
        if (selection.ifVariable != null) {
            Object v = variables.get(selection.ifVariable);
            condition = v instanceof Boolean ? (Boolean) v : Boolean.valueOf(String.valueOf(v));
        }
        if (condition == null) {
            return true;
        }
        return selection.skipIf ? !condition : condition;
    }

    // ---- parser ----

    private void parseDocument() {
        skipIgnored();
        while (pos < text.length()) {
            if (peek('{')) {
                OperationDefinition op = new OperationDefinition();
                op.type = "query";
                op.selections = selectionSet();
                operations.put(null, op);
            } else {
                String keyword = name();
                if (keyword.equals("fragment")) {
                    String fragmentName = name();
                    expectName("on");
                    name();
                    directives(new Selection());
                    fragments.put(fragmentName, selectionSet());
                } else {
                    OperationDefinition op = new OperationDefinition();
                    op.type = keyword;
                    if (!peek('(') && !peek('{') && !peek('@')) {
                        op.name = name();
                    }
                    if (peek('(')) {
                        variableDefinitions(op);
                    }
                    directives(new Selection());
                    op.selections = selectionSet();
                    operations.put(op.name, op);
                }
            }
            skipIgnored();
        }
    }

    private void variableDefinitions(OperationDefinition op) {
        expect('(');
        while (!peek(')')) {
            expect('$');
            String variable = name();
            expect(':');
            type();
            if (peek('=')) {
                expect('=');
                op.defaults.put(variable, value());
            }
            directives(new Selection());
        }
        expect(')');
    }

    private void type() {
        if (peek('[')) {
            expect('[');
            type();
            expect(']');
        } else {
            name();
        }
        if (peek('!')) {
            expect('!');
        }
    }

    private List<Selection> selectionSet() {
        expect('{');
        List<Selection> selections = new ArrayList<>();
        while (!peek('}')) {
            Selection selection = new Selection();
            if (peek('.')) {
                expect('.');
                expect('.');
                expect('.');
                if (peekName("on")) {
                    name();
                    name();
                    directives(selection);
                    selection.children = selectionSet();
                } else if (peek('{') || peek('@')) {
                    directives(selection);
                    selection.children = selectionSet();
                } else {
                    selection.fragmentName = name();
                    directives(selection);
                }
            } else {
                String first = name();
                if (peek(':')) {
                    expect(':');
                    selection.alias = first;
                    selection.name = name();
                } else {
                    selection.name = first;
                }
                if (peek('(')) {
                    expect('(');
                    while (!peek(')')) {
                        name();
                        expect(':');
                        value();
                    }
                    expect(')');
                }
                directives(selection);
                if (peek('{')) {
                    selection.children = selectionSet();
                }
            }
            selections.add(selection);
        }
        expect('}');
        return selections;
    }

    private void directives(Selection selection) {
        while (peek('@')) {
            expect('@');
            String directive = name();
            if (peek('(')) {
                expect('(');
                while (!peek(')')) {
                    String argument = name();
                    expect(':');
                    Object v = value();
                    if (argument.equals("if") && (directive.equals("include") || directive.equals("skip"))) {
                        selection.skipIf = directive.equals("skip");
                        if (v instanceof VariableRef) {
                            selection.ifVariable = ((VariableRef) v).name;
                        } else {
                            selection.ifLiteral = Boolean.valueOf(String.valueOf(v));
                        }
                    }
                }
                expect(')');
            }
        }
    }

    private static final class VariableRef {
        final String name;

        VariableRef(String name) {
            this.name = name;
        }
    }

    private Object value() {
        skipIgnored();
        char c = text.charAt(pos);
        if (c == '$') {
            pos++;
            return new VariableRef(name());
        }
        if (c == '"') {
            StringBuilder sb = new StringBuilder();
            pos++;
            while (text.charAt(pos) != '"') {
                char ch = text.charAt(pos++);
                if (ch == '\\') {
                    ch = text.charAt(pos++);
                }
                sb.append(ch);
            }
            pos++;
            return sb.toString();
        }
        if (c == '[') {
            expect('[');
            List<Object> list = new ArrayList<>();
            while (!peek(']')) {
                list.add(value());
            }
            expect(']');
            return list;
        }
        if (c == '{') {
            expect('{');
            Map<String, Object> map = new LinkedHashMap<>();
            while (!peek('}')) {
                String key = name();
                expect(':');
                map.put(key, value());
            }
            expect('}');
            return map;
        }
        if (c == '-' || Character.isDigit(c)) {
            int start = pos;
            pos++;
            while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.'
                    || text.charAt(pos) == 'e' || text.charAt(pos) == 'E')) {
                pos++;
            }
            String number = text.substring(start, pos);
            if (number.contains(".") || number.contains("e") || number.contains("E")) {
                return Double.valueOf(number);
            }
            return Long.valueOf(number);
        }
        String word = name();
        if (word.equals("true") || word.equals("false")) {
            return Boolean.valueOf(word);
        }
        if (word.equals("null")) {
            return null;
        }
        return word;
    }

    private String name() {
        skipIgnored();
        int start = pos;
        while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || text.charAt(pos) == '_')) {
            pos++;
        }
        if (start == pos) {
            throw new IllegalArgumentException("name expected at " + pos + " in " + text);
        }
        return text.substring(start, pos);
    }

    private void expectName(String expected) {
        String actual = name();
        if (!actual.equals(expected)) {
            throw new IllegalArgumentException(expected + " expected, found " + actual);
        }
    }

    private boolean peekName(String expected) {
        skipIgnored();
        return text.startsWith(expected, pos) && (pos + expected.length() >= text.length()
                || !Character.isLetterOrDigit(text.charAt(pos + expected.length())));
    }

    private boolean peek(char c) {
        skipIgnored();
        return pos < text.length() && text.charAt(pos) == c;
    }

    private void expect(char c) {
        skipIgnored();
        if (pos >= text.length() || text.charAt(pos) != c) {
            throw new IllegalArgumentException("'" + c + "' expected at " + pos + " in " + text);
        }
        pos++;
    }

    private void skipIgnored() {
        while (pos < text.length()) {
            char c = text.charAt(pos);
            if (c == '#') {
                while (pos < text.length() && text.charAt(pos) != '\n') {
                    pos++;
                }
            } else if (Character.isWhitespace(c) || c == ',') {
                pos++;
            } else {
                return;
            }
        }
    }
}
