// Stand-in for the Firebase Realtime Database class DataSnapshot: one node of the JSON tree with its
// key.
package com.google.firebase.database;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    public final String key;
    public final JsonElement node;

    public DataSnapshot(String key, JsonElement node) {
        this.key = key;
        this.node = node;
    }

    /** The children of an object node, in file order; none for any other node. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        // A JSON array yields no children here; Firebase keeps arrays as objects keyed 0, 1, 2, so
        // it yields their items.
        if (node.isJsonObject()) {
            // Children come in file order here; Firebase iterates them in the query's order, by
            // key when none is set.
            for (Map.Entry<String, JsonElement> entry : node.getAsJsonObject().entrySet()) {
                children.add(new DataSnapshot(entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }

    /** The key; null for the root. */
    public String getKey() {
        return key;
    }

    /** Whether the node has children. */
    public boolean hasChildren() {
        return node.isJsonObject() && node.getAsJsonObject().size() > 0;
    }

    /**
     * The value: a String, Boolean, Long or Double for a primitive, a Map of child values for an
     * object, a List for an array, null when there is no value.
     */
    public Object getValue() {
        return valueOf(node);
    }

    private static Object valueOf(JsonElement element) {
        if (element.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), valueOf(entry.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : (JsonArray) element) {
                list.add(valueOf(item));
            }
            return list;
        }
        if (element.isJsonPrimitive()) {
            JsonPrimitive primitive = element.getAsJsonPrimitive();
            if (primitive.isBoolean()) {
                return primitive.getAsBoolean();
            }
            if (primitive.isNumber()) {
                double number = primitive.getAsDouble();
                return number == Math.rint(number) ? (Object) primitive.getAsLong() : (Object) number;
            }
            return primitive.getAsString();
        }
        return null;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + node + " }";
    }
}
