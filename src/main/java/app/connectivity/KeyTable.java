/*
 * Wraps an int array from the caller; values keeps that same array reference.
 */
package app.connectivity;

public final class KeyTable {


	public static final int[] table = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0};

	public final int[] values;

	public KeyTable(final int[] array) {
		this.values = array;
	}
}
