/*
 * Splits a string at each literal (non-regex) occurrence of a separator, printing progress and
 * every piece to standard output.
 */
package com.lorlenix.salesorder;

import java.util.Vector;

public class HelpingFunctions {

	// Split String
	public String[] split(String OrignalString, String split) 
	{
		Vector child = new Vector();
		System.out.println("split start...................");
		int index = OrignalString.indexOf(split);
		while (index >= 0) {
			child.addElement(OrignalString.substring(0, index));
			OrignalString = OrignalString.substring(index + split.length());
			index = OrignalString.indexOf(split);
		}
		// The remainder is always added, so input with no separator gives one element and a
		// trailing separator gives an empty last element.
		child.addElement(OrignalString);
		String[] returnStringArray = new String[child.size()];
		if (child.size()>0) {
			for (int i = 0; i < child.size(); i++) {
				returnStringArray[i] = (String) child.elementAt(i);
				System.out.println(returnStringArray[i]);
			}
		}
		return returnStringArray;
	}

}
