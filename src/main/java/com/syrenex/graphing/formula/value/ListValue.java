/*
 * Holds an ordered list of ComplexValue items and provides set and multiset operations built on
 * ComplexValue.isEqual, which allows small differences. The static operations copy their arguments
 * into new ListValues before changing anything, so the inputs keep their contents, though the
 * items are the same references. fromString and deserialize read "{a,b}" text by splitting on
 * commas, and serialize writes that form back.
 */
package com.syrenex.graphing.formula.value;

import com.syrenex.graphing.exception.ParseException;

import java.util.ArrayList;
import java.util.Iterator;

public class ListValue extends IterableValue {

    private ArrayList<ComplexValue> list;

    public ListValue() {
        list = new ArrayList<>();
    }

    public ListValue(IterableValue value) {
        list = new ArrayList<>();
        for (ComplexValue item : value) {
            list.add(item);
        }
    }

    public ListValue(ArrayList<ComplexValue> list) {
        // ArrayList.clone is shallow, so the new list shares its items with the argument.
        this.list = (ArrayList<ComplexValue>) list.clone();
    }

    /**
     * Multiset difference: each item of the second list removes one match, e.g. {1, 1, 2} minus
     * {1} gives {1, 2}.
     */
    public static ListValue difference(ListValue listValue1, ListValue listValue2) {
        ListValue value1 = new ListValue(listValue1);
        ListValue value2 = new ListValue(listValue2);

        for (ComplexValue item : value2.getArrayList()) {
            value1.removeItem(item);
        }

        return value1;
    }

    public static ListValue deserialize(String input) throws ParseException {
        return fromString(input, 0,0);
    }

    /**
     * Keeps duplicates, unlike union.
     */
    public static ListValue append(ListValue value1, ListValue value2) {
        ListValue union = new ListValue(value1);
        union.addList(value2);

        return union;
    }

    public static ListValue fromString(String input, int line, int col) throws ParseException {
        ListValue listValue = new ListValue();
        // Drops the first and last characters, the braces; "{}" and shorter input give an empty
        // list. serialize writes no grouping separators, so splitting on commas finds whole items.
        if (input.length() > 2) {
            String[] stringElements = input.substring(1, input.length() - 1).split(",");
            for (String element : stringElements) {
                listValue.addItem(ComplexValue.fromString(element.trim(), line, col));
            }
        }
        return listValue;
    }

    /**
     * Returns a copy, while toList returns the backing list itself.
     */
    public ArrayList<ComplexValue> getArrayList() {
        return new ArrayList<>(list);
    }

    @Override
    public int compareTo(Value value) {
        ListValue other = (ListValue) value;
        if (list.size() != other.size()) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            int comparison = list.get(i).compareTo(other.get(i));
            if (comparison != 0) {
                return comparison;
            }
        }
        return 0;
    }

    public void addItem(ComplexValue value) {
        list.add(value);
    }

    public void addItem(int index, ComplexValue value) {
        // index must lie between 0 and size(); later items shift right.
        list.add(index, value);
    }

    public void addList(ListValue other) {
        for (int i = 0; i < other.size(); i++) {
            list.add(other.get(i));
        }
    }

    public void removeItem(int index) {
        list.remove(index);
    }

    @Override
    public ComplexValue get(int i) {
        return list.get(i);
    }

    @Override
    public int size() {
        return list.size();
    }

    //does not compare properties
    public void removeItem(ComplexValue value) {
        // Removes only the first match found.
        for (int i = 0; i < size(); i++) {
            if (value.isEqual(get(i))) {
                list.remove(i);
                //most lists should not include direct duplicates
                return;
            }
        }
    }

    public void removeAllItems(ComplexValue value) {
        // Walks backwards so each removal shifts only items already checked.
        for (int i = size() - 1; i >= 0; i--) {
            if (value.isEqual(get(i))) {
                list.remove(i);
            }
        }
    }

    //does not compare properties
    public static ListValue union(ListValue value1, ListValue value2) {
        // Keeps the first occurrence of each value, in order, e.g. {1, 2} and {2, 3} give {1, 2,
        // 3}.
        ListValue union = new ListValue(value1);
        union.addList(value2);
        union.removeDuplicates();

        return union;
    }

    //does not compare properties
    public static ListValue intersect(ListValue value1, ListValue value2) {
        ListValue list1 = new ListValue(value1);
        ListValue list2 = new ListValue(value2);
        //should completely ignore duplicates
        ListValue intersection = new ListValue();
        // Items of the first list that also appear in the second, in the first list's order, e.g.
        // {1, 1, 2} and {2, 3} give {2}.
        list1.removeDuplicates();
        list2.removeDuplicates();
        for (ComplexValue item : list1.getArrayList()) {
            if (list2.contains(item)) {
                intersection.addItem(item);
                list2.removeItem(item);
            }
        }
        return intersection;
    }

    public static ListValue symmetricDifference(ListValue value1, ListValue value2) {
        ListValue list1 = new ListValue(value1);
        ListValue list2 = new ListValue(value2);
        //should completely ignore duplicates
        ListValue difference = new ListValue();

        list1.removeDuplicates();
        list2.removeDuplicates();
        // Items found in exactly one list, the first list's items before the second's.
        for (ComplexValue item : list1.getArrayList()) {
            if (!list2.contains(item)) {
                difference.addItem(item);
            }
        }
        for (ComplexValue item : list2.getArrayList()) {
            if (!list1.contains(item)) {
                difference.addItem(item);
            }
        }
        return difference;
    }

    //comparisons
    public boolean contains(ComplexValue value) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isEqual(value)) {
                return true;
            }
        }
        return false;
    }

    private int findRankToInsert(ComplexValue element, boolean ascending) {
        for (int i = 0; i < size(); i++) {
            // `>` binds before `^`. When ascending, the insert point is the first item whose real
            // part is not smaller, so ties go before equal items; e.g. in {1, 3}, 2 goes to index
            // 1.
            if (element.realPart > list.get(i).realPart ^ ascending) {
                return i;
            }
        }
        return size();
    }

    public void sort(boolean ascending) {
        // Insertion sort by real part only; imaginary parts do not affect the order.
        if (size() == 0) return;
        ListValue tempList = new ListValue();
        tempList.addItem(list.get(0));

        for (int i = 1; i < size(); i++) {
            int temp = tempList.findRankToInsert(list.get(i), ascending);
            tempList.addItem(temp, list.get(i));
        }
        list = tempList.getArrayList();
    }

    //doesn't compare properties
    public void removeDuplicates() {
        // Keeps the first of each group of values that are equal within EPSILON.
        ListValue newList = new ListValue();
        for (ComplexValue item : list) {
            if (!newList.contains(item)) {
                newList.addItem(item);
            }
        }
        list = newList.getArrayList();
    }

    /**
     * Overloads, not overrides, Object.equals; compares ignoring order by matching each item of
     * one copy against one item of the other.
     */
    public boolean equals(ListValue other) {
        if (size() != other.size()) {
            return false;
        }
        ListValue list1 = new ListValue(this);
        ListValue list2 = new ListValue(other);
        for (ComplexValue item : list1.getArrayList()) {
            if (!list2.contains(item)) {
                return false;
            }
            // Removing each match makes repeated items count, so {1, 1, 2} and {1, 2, 2} are not
            // equal.
            list2.removeItem(item);
        }
        return true;
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    //takes into account repetition
    public boolean subsetOf(ListValue other, boolean permitEqual) {
        // Each item of this list uses up one match in the other, e.g. {1} is a proper subset of
        // {1, 1}, while {1, 2} against {1, 2} needs permitEqual.
        ListValue list1 = new ListValue(this);
        ListValue list2 = new ListValue(other);
        for (int i = 0; i < size(); i++) {
            ComplexValue item = list1.get(i);
            if (!list2.contains(item)) {
                return false;
            }
            list2.removeItem(item);
        }
        return !list2.isEmpty() || permitEqual; //true if other has items left over, or if equality is permitted
    }

    //takes into account repetition
    public boolean supersetOf(ListValue other, boolean permitEqual) {
        // Swaps the roles and reuses subsetOf.
        return other.subsetOf(this, permitEqual);
    }

    @Override
    public Iterator<ComplexValue> iterator() {
        return list.iterator();
    }

    @Override
    public boolean isValid() {
        // An empty list is valid; one infinite or NaN item makes the list invalid.
        for (ComplexValue value : list) {
            if (!value.isValid()) return false;
        }
        return true;
    }

    public ArrayList<ComplexValue> toList() {
        return list;
    }

    public BooleanValue subsetOf(ListValue other) {
        // These wrappers give proper tests when passing false and "or equal" tests when passing
        // true.
        return new BooleanValue(subsetOf(other, false));
    }

    public BooleanValue subsetOfOrEqual(ListValue other) {
        return new BooleanValue(subsetOf(other, true));
    }

    public BooleanValue supersetOf(ListValue other) {
        return new BooleanValue(supersetOf(other, false));
    }

    public BooleanValue supersetOfOrEqual(ListValue other) {
        return new BooleanValue(supersetOf(other, true));
    }

    @Override
    public boolean isListValue() {
        return true;
    }

    @Override
    public String toString() {
        StringBuilder returnBuilder = new StringBuilder("{");
        for (int i = 0; i < list.size(); i ++) {
            if (i != 0) {
                // Display text uses ", " and each item's display form; serialize uses "," and the
                // stored form that fromString reads back.
                returnBuilder.append(", ");
            }
            returnBuilder.append(list.get(i).toString());
        }
        returnBuilder.append("}");
        return returnBuilder.toString();
    }

    @Override
    public String serialize() {
        StringBuilder returnBuilder = new StringBuilder("{");
        for (int i = 0; i < list.size(); i ++) {
            if (i != 0) {
                returnBuilder.append(",");
            }
            returnBuilder.append(list.get(i).serialize());
        }
        returnBuilder.append("}");
        return returnBuilder.toString();
    }
}
