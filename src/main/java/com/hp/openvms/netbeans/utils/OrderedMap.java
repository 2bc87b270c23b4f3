/*
 * A map that keeps its keys in the order they were first put, and iterates over key/value pairs.
 */
package com.hp.openvms.netbeans.utils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class OrderedMap {
    private final Map map = new LinkedHashMap();

    /** Puts the value; a key put again keeps its first place and takes the new value. */
    public void put(Object key, Object value) {
        map.put(key, value);
    }

    public int size() {
        return map.size();
    }

    /** Iterates over the entries, in insertion order, as Pair objects. */
    public Iterator iterator() {
        final Iterator it = map.entrySet().iterator();
        return new Iterator() {
            public boolean hasNext() {
                return it.hasNext();
            }

            public Object next() {
                Map.Entry e = (Map.Entry) it.next();
                return new Pair(e.getKey(), e.getValue());
            }
        };
    }

    /** One key with its value. */
    public static class Pair {
        private final Object key;
        private final Object value;

        Pair(Object key, Object value) {
            this.key = key;
            this.value = value;
        }

        public Object getKey() {
            return key;
        }

        public Object getValue() {
            return value;
        }
    }
}
