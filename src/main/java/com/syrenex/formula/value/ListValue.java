/*
 * Holds an ordered list of ComplexValue items that may contain duplicates, with text and
 * serialized forms, element editing, set-style operations and a sort by real part. Items are
 * matched by ComplexValue.isEqual throughout, so contains, removal, the set operations and the
 * subset tests all use the same rule. The static set operations work on copies and leave both
 * arguments unchanged.
 */
package com.syrenex.formula.value;

import com.syrenex.exception.ParseException;

import java.util.ArrayList;
import java.util.Iterator;

public class ListValue extends IterableValue {
	private ArrayList<ComplexValue> list;

	public ListValue() { list = new ArrayList<ComplexValue>(); }
	
	public ListValue(IterableValue value) {
		list = new ArrayList<ComplexValue>();
		
		for (ComplexValue val: value)
			list.add(val);
	}
	
	public ListValue(ArrayList<ComplexValue> list) {
		super();
		
		// clone gives a new ArrayList holding the same item references, so later adds or removes
		// on the caller's list do not reach this one.
		this.list = (ArrayList<ComplexValue>) list.clone();
	}
	
	@Override
	public boolean isListValue() {
		return true;
	}

	/**
	 * Returns a human-readable representation of the list value.
	 * Holds no guarantees that fromString(toString()) will output the correct value.
	 * For a version ensuring correct parsing, use serialize().
	 * Result will be of the form "{a, b, c}".
	 */
	@Override
	public String toString() {
		String returnString = "{";
		
		for (int x = 0; x < list.size(); x++) {
			if (x != 0)
				returnString += ", ";
			returnString += list.get(x).toString();
		}
		
		return returnString + "}";
	}

	@Override
	public String serialize() {
		String returnString = "{";
		
		for (int x = 0; x < list.size(); x++) {
			if (x != 0)
				returnString += ",";
			returnString += list.get(x).serialize();
		}
		
		return returnString + "}";
	}
	
	public static ListValue deserialize(String rawValue) throws ParseException {
		return ListValue.fromString(rawValue, 0, 0);
	}
	
	public static ListValue fromString(String rawValue, int startPos, int endPos) throws ParseException {
		ListValue listValue = new ListValue();
		// Text of two characters or fewer, such as "{}", gives an empty list; otherwise the first
		// and last characters are dropped and the rest is split on every comma, so "{1, 2}" yields
		// items parsed from the trimmed "1" and "2".
		if (rawValue.length() > 2) {
			String[] values = rawValue.substring(1, rawValue.length() - 1).split(",");
			
			for (String complexValue: values)
				listValue.addItem(ComplexValue.fromString(complexValue.trim(), startPos, endPos));
	
		}
		return listValue;
	}
	
	public ArrayList<ComplexValue> getArrayList() { return new ArrayList<ComplexValue>(list); }

	@Override
	public int compareTo(Value another) {
		// The argument must be a ListValue or the cast throws ClassCastException. For equal sizes
		// the first non-zero item comparison decides; for different sizes the result is -1
		// whichever list is longer.
		ListValue anotherList = (ListValue) another;
		if (list.size() == anotherList.size()) {
			for (int i = 0; i < list.size(); i++) {
				int comparison = list.get(i).compareTo(anotherList.get(i));
				if (comparison != 0)
					return comparison;
			}
			return 0;
		} else
			return -1;
	}
	
	public void addItem(ComplexValue value) {
		list.add(value);
	}
	
	public void addItem(int index, ComplexValue value) {
		// Inserts before the item at index and shifts later items right; index may equal size() to
		// append, and anything outside 0..size() throws IndexOutOfBoundsException.
		list.add(index, value);
	}
	
	public void addList(ListValue listValue) {
		for (int i = 0; i < listValue.size(); i++)
			list.add(listValue.get(i));
	}
	
	public ComplexValue get(int index) {
		return list.get(index);
	}
	
	public int size() {
		return list.size();
	}
	
	public void removeItem(int index) {
		list.remove(index);
	}
	
	public void removeItem(ComplexValue complexValue) {
		for (int i = 0; i < this.size(); i++)
			if (complexValue.isEqual(this.get(i))) {
				list.remove(i);
				break;
			}
	}
	
	public void removeAllItems(ComplexValue complexValue) {
		for (int i = 0; i < this.size(); i++)
			if (complexValue.isEqual(this.get(i))) {
				list.remove(i);
				i--; // recheck the element that moved into this position
			}
	}
	
	public static ListValue union(ListValue list1, ListValue list2) {
		// removeDuplicates keeps the first copy of each item, including duplicates already in
		// list1: {1, 2, 2} and {2, 3} give {1, 2, 3}.
		ListValue newList = new ListValue(list1);
		newList.addList(list2);
		newList.removeDuplicates();
		return newList;
	}
	
	public static ListValue append(ListValue list1, ListValue list2) {
		ListValue newList = new ListValue(list1);
		newList.addList(list2);
		return newList;
	}
	
	public static ListValue intersect(ListValue list1, ListValue list2) {
		ListValue newList1 = new ListValue(list1);
		ListValue newList2 = new ListValue(list2);
		ListValue intersectedList = new ListValue();
		
		// Both copies are deduplicated first, so each shared item appears once, in list1's order:
		// {1, 1, 2} and {2, 1, 3} give {1, 2}.
		newList1.removeDuplicates();
		newList2.removeDuplicates();
		for (ComplexValue complexValue: newList1.getArrayList())
			if (newList2.contains(complexValue)) {
				intersectedList.addItem(complexValue);
				newList2.removeItem(complexValue);
			}
		
		return intersectedList;
	}
	
	public static ListValue difference(ListValue list1, ListValue list2) {
		ListValue newList1 = new ListValue(list1);
		ListValue newList2 = new ListValue(list2);
		
		// Each item of list2 cancels at most one matching item, so multiplicity counts: {1, 1, 2}
		// minus {1} gives {1, 2}.
		for (ComplexValue value: newList2.getArrayList())
			newList1.removeItem(value);
		
		return newList1;
	}
	
	public static ListValue symmetricDifference(ListValue list1, ListValue list2) {
		ListValue newList1 = new ListValue(list1);
		ListValue newList2 = new ListValue(list2);
		ListValue differenceList = new ListValue();
		
		newList1.removeDuplicates();
		newList2.removeDuplicates();
		
		// Items of the deduplicated list1 that are absent from list2 come first, followed by those
		// of list2 absent from list1: {1, 1, 2} and {2, 3} give {1, 3}.
		for (ComplexValue complexValue: newList1.getArrayList())
			if (!newList2.contains(complexValue))
				differenceList.addItem(complexValue);
		
		for (ComplexValue complexValue: newList2.getArrayList())
			if (!newList1.contains(complexValue))
				differenceList.addItem(complexValue);
		
		return differenceList;
	}
	
	public boolean contains(ComplexValue value) {
		for (int i = 0; i < list.size(); i++)
			if (list.get(i).isEqual(value))
				return true;
		return false;
	}
	
	/**
	 * Sorts the list using the insertion sort method.
	 */
	public void sort(boolean ascending) {
		if (size() == 0)
			return;
		
		ListValue sortedList = new ListValue();
		
		// Each later item is inserted at the rank findRankToInsert finds in the partly built list,
		// and the finished list then replaces the backing list.
		sortedList.addItem(list.get(0));
		for (int i = 1; i < size(); i++) {
			int rankToInsert = sortedList.findRankToInsert(list.get(i), ascending);
			sortedList.addItem(rankToInsert, list.get(i));
		}
		
		list = sortedList.getArrayList();
	}
	
	/**
	 * Only realPart is compared. The comparison is XORed with ascending, so an ascending sort
	 * stops at the first item not below value. Inserting 2 into {1, 3} tests 2>1 (true XOR true is
	 * false), then 2>3 (false XOR true is true), which gives rank 1 and {1, 2, 3}. An equal value
	 * goes before the existing ones, and if no item stops the scan the value is appended.
	 */
	private int findRankToInsert(ComplexValue value, boolean ascending) {
		for (int i = 0; i < size(); i++)
			if (value.realPart > list.get(i).realPart ^ ascending)
				return i;
		
		return size();
	}
	
	public void removeDuplicates() {
		ListValue withoutDuplicates = new ListValue();
		
		for (ComplexValue complexValue: list)
			if (!withoutDuplicates.contains(complexValue))
				withoutDuplicates.addItem(complexValue);
		
		list = withoutDuplicates.getArrayList();
	}
	
	public boolean isEmpty() {
		return size() == 0;
	}
	
	public boolean subsetOf(ListValue other, boolean sameTrue) {
		// Each item of this list must match a distinct item in the copy of other, and each match
		// is removed from the copy. Leftovers mean a proper subset; if nothing is left the result
		// is sameTrue. {1, 2} against {2, 1, 3} leaves {3} and gives true, while against {2, 1} it
		// gives sameTrue.
		ListValue thisSorted = new ListValue(this);
		ListValue otherSorted = new ListValue(other);
		
		for (int i = 0; i < size(); i++) {
			ComplexValue value = thisSorted.get(i);
			if (!otherSorted.contains(value))
				return false;
			otherSorted.removeItem(value);
		}
		
		return !otherSorted.isEmpty() || sameTrue;
	}
	
	public boolean supersetOf(ListValue other, boolean sameTrue) {
		return other.subsetOf(this, sameTrue);
	}
	
	/**
	 * Takes a ListValue, so it overloads rather than overrides Object.equals. Both copies are
	 * sorted by real part, then each element must match a distinct element of the other by isEqual.
	 */
	public boolean equals(ListValue other) {
		if (size() == other.size()) {
			ListValue thisSorted = new ListValue(this);
			ListValue otherSorted = new ListValue(other);
			
			thisSorted.sort(true);
			otherSorted.sort(true);
			for (int i = 0; i < size(); i++) {
				if (!otherSorted.contains(thisSorted.get(i)))
					return false;
				otherSorted.removeItem(thisSorted.get(i));
			}
			return true;
		} else
			return false;
	}
	
	public BooleanValue subsetOf(ListValue other) {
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
	public Iterator<ComplexValue> iterator() {
		return list.iterator();
	}

	@Override
	public boolean isValid() {
		// An empty list is valid; otherwise every item must report isValid.
		for (ComplexValue value: list)
			if (!value.isValid())
				return false;
		
		return true;
	}

	public ArrayList<ComplexValue> toList() {
		// Returns the backing list itself, not a copy, so edits made through it change this value.
		return list;
	}

}
