/*
 * Part of the stand-in for the app's REST API server (see RestStubServer): writes its XML answers.
 */
package de.zalmebex.stub.rest;

/**
 * Small XML writer: elements with attributes, text and children, escaped.
 */
final class Xml {
    private final StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
    private final java.util.ArrayDeque<String> open = new java.util.ArrayDeque<>();
    private boolean tagOpen;

    /** Starts an element; attributes as name/value pairs, null values left out. */
    Xml start(String name, Object... attributes) {
        closeTag();
        out.append('<').append(name);
        for (int i = 0; i + 1 < attributes.length; i += 2) {
            if (attributes[i + 1] != null) {
                out.append(' ').append(attributes[i]).append("=\"").append(escape(String.valueOf(attributes[i + 1]))).append('"');
            }
        }
        tagOpen = true;
        open.push(name);
        return this;
    }

    Xml text(Object text) {
        closeTag();
        if (text != null) {
            out.append(escape(String.valueOf(text)));
        }
        return this;
    }

    /** An element holding only text. */
    Xml element(String name, Object text) {
        return start(name).text(text).end();
    }

    Xml end() {
        String name = open.pop();
        if (tagOpen) {
            out.append("/>");
            tagOpen = false;
        } else {
            out.append("</").append(name).append('>');
        }
        return this;
    }

    private void closeTag() {
        if (tagOpen) {
            out.append('>');
            tagOpen = false;
        }
    }

    static String escape(String text) {
        StringBuilder escaped = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            switch (c) {
                case '<': escaped.append("&lt;"); break;
                case '>': escaped.append("&gt;"); break;
                case '&': escaped.append("&amp;"); break;
                case '"': escaped.append("&quot;"); break;
                case '\'': escaped.append("&apos;"); break;
                default: escaped.append(c);
            }
        }
        return escaped.toString();
    }

    @Override
    public String toString() {
        while (!open.isEmpty()) {
            end();
        }
        return out.toString();
    }
}
