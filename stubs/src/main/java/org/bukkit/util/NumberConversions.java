// Stand-in for Bukkit's number conversions.
package org.bukkit.util;

public final class NumberConversions {
	/** The number, or the text read as one; 0 when it is neither. */
	public static float toFloat(Object object) {
		if (object instanceof Number) {
			return ((Number) object).floatValue();
		}
		try {
			return Float.parseFloat(String.valueOf(object));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
