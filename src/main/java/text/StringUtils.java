/*
 * Two string helpers: one presizes a builder before concatenating two strings, the other appends
 * text-number pairs.
 */
package text;

public abstract class StringUtils {
	public static String concatWithCapacity(String firstString, int capacity, String secondString) {
		StringBuilder stringBuilder = new StringBuilder(capacity);
		return stringBuilder.append(firstString).append(secondString).toString();
	}

	/**
	 * Appends text, number, text, number: arguments 3, 7, "a=" and ", b=" add a=3, b=7.
	 */
	public static void appendAll(int firstNumber, int secondNumber, String firstText, String secondText, StringBuilder stringBuilder) {
		stringBuilder.append(firstText);
		stringBuilder.append(firstNumber);
		stringBuilder.append(secondText);
		stringBuilder.append(secondNumber);
	}}
