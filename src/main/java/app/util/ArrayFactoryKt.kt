/*
 * Creates arrays typed like a given array and checks an upper index bound.
 */
package app.util

public fun <T> arrayOfNulls(reference: Array<T>, size: Int): Array<T> {
	// Uses reference's component type, and a negative size throws.
	val arr = java.lang.reflect.Array.newInstance(reference.javaClass.componentType, size) as Array<T>
	return arr
}

public fun checkToIndex(toIndex: Int, size: Int) {
	// toIndex equal to size passes, and only larger values throw.
	if (toIndex > size) {
		throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
	}
}
