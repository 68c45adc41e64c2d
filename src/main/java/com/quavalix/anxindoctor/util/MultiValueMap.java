/*
 * Maps each key to a list of values while keeping keys in first-insertion order, so groups can be
 * reached by position as well as by key. keyOrder and valuesByKey must hold the same keys, and
 * every method here that adds or removes a key updates both.
 */
package com.quavalix.anxindoctor.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 * 一个key可以对应多个values
 */
public class MultiValueMap<K, V> {

    List<K> keyOrder = new ArrayList<>();
    HashMap<K, List<V>> valuesByKey = new HashMap<>();

    public void clear() {
        keyOrder.clear();
        valuesByKey.clear();
    }

    public List<K> keys() {
        // Returns the live internal list, so a caller who changes it breaks the match with
        // valuesByKey.
        return keyOrder;
    }

    public List<V> getValuesAt(int index) {
        if (index >= 0 && index < keyOrder.size()) {
            return getValues(keyOrder.get(index));
        } else {
            return null;
        }
    }

    public List<V> getValues(Object key) {
        if (valuesByKey.containsKey(key)) {
            return valuesByKey.get(key);
        }
        // Null means the key is absent; a key added by putKey returns an empty list instead.
        return null;
    }

    public void put(K key, V value) {
        List<V> list = getValues(key);
        if (list == null) {
            keyOrder.add(key);
            list = new ArrayList<>();
            list.add(value);
            valuesByKey.put(key, list);
        } else {
            list.add(value);
        }
    }

    public void putAll(K key, List<V> newList) {
        if (!valuesByKey.containsKey(key)) {
            keyOrder.add(key);
            // The caller's own list is stored, so later puts for this key also change that list.
            valuesByKey.put(key, newList);
        } else {
            List<V> list = getValues(key);
            list.addAll(newList);
        }
    }

    public void putKey(K key) {
        if (!valuesByKey.containsKey(key)) {
            keyOrder.add(key);
            valuesByKey.put(key, new ArrayList<>());
        }
    }

    /**
     * 根据keyIndex和valueIndex将某一个值删掉
     *
     * @param keyIndex   通过位置获取key，下标从0开始
     * @param valueIndex 通过位置获取具体的值，下标从0开始
     */
    public void removeValue(int keyIndex, int valueIndex) {
        if (keyIndex >= 0 && keyIndex < keyOrder.size()) {
            K key = keyOrder.get(keyIndex);
            List<V> valueList = valuesByKey.get(key);
            // Removes by position, and a valueIndex out of range throws IndexOutOfBoundsException.
            // Emptying the list drops the key, which shifts every later key index down by one.
            valueList.remove(valueIndex);
            if (valueList.size() == 0) {
                keyOrder.remove(keyIndex);
                valuesByKey.remove(key);
            }
        }
    }

    public void removeKey(Object key) {
        keyOrder.remove(key);
        valuesByKey.remove(key);
    }

    public int size() {
        return keyOrder.size();
    }

    public List<K> getGroupTitles() {
        return keys();
    }

    public List<V> getChildren(int group) {
        return getValuesAt(group);
    }

    public void removeChild(int group, int child) {
        removeValue(group, child);
    }
}
