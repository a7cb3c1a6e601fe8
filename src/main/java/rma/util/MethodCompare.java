/*
 * Orders reflected methods by name, ascending or reversed; pairs not both methods compare as
 * equal.
 */
package rma.util;

import java.lang.reflect.Method;

public class MethodCompare extends Compare {
	public MethodCompare() {
		this.compareClass = java.lang.Object.class;
	}

	public int compare(Object first, Object second, boolean ascending) {
		if (first instanceof Method &&
			    second instanceof Method)
			return compare( (Method) first, (Method) second,
							ascending);
		else
			return 0;
	}

	public int compare(Method first, Method second, boolean ascending) {

		// The sign multiplier flips the name comparison for descending order.
		int result = 1;
		if (!ascending)
			result = -1;
		return result*first.getName().compareTo(second.getName());
	}

}
