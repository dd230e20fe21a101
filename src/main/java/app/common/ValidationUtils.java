/*
 * Static patterns and helpers for checking and formatting user input: emails, names, phones,
 * dates, money and card numbers.
 */
package app.common;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Pattern;

public final class ValidationUtils {

    public static final Pattern EMAIL_PATTERN = Pattern.compile(
            "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z0-9]{2,})$");

    static {
        Pattern.compile("^[a-zA-Z]+$");
        Pattern.compile("[\\w-\\.']");
        Pattern.compile("[&=\\+<>\\s]");
        Pattern.compile("\\.");
    }

    public static final Pattern LOWERCASE_PATTERN = Pattern.compile("([a-z]+?)");

    public static final Pattern UPPERCASE_PATTERN = Pattern.compile("([A-Z]+?)");

    public static final Pattern DIGITS_PATTERN = Pattern.compile("[0-9]+?");

    public static final Pattern SYMBOLS_PATTERN = Pattern.compile("[~!@#$%^&*()_+]+?");

    public static final Pattern WHITESPACE_PATTERN = Pattern.compile("\\s");

    public static final Pattern NAME_PATTERN = Pattern.compile("^([a-zA-Z\\s'.-]+)$");

    public static final Pattern PHONE_PATTERN = Pattern.compile("^\\([\\d]{3}\\) [\\d]{3}-[\\d]{4}$");

    /**
     * Matches any run of characters outside the allowed set, so a find() hit means the input holds
     * a disallowed character; the strict variant allows fewer symbols.
     */
    public static final Pattern INVALID_CHARS_PATTERN   = Pattern.compile("[^a-zA-Z0-9\\-._@\u2014$!#*()\\[\\]',\u00D7%?/\":;\u20AC\u00A5\u00A3~^\u00A9\u00AE\u00F7]+");

    public static final Pattern INVALID_CHARS_STRICT_PATTERN = Pattern.compile("[^a-zA-Z0-9\\-._@\u2014$!#*()']+");

    /**
     * Allows at most one dot, and not as the first character.
     */
    public static final Pattern SINGLE_DOT_PATTERN = Pattern.compile("^[^.]+[.]?[^.]*$");

    /**
     * Accepts MM/DD/YYYY with years from 1900 to 2099.
     */
    public static final Pattern DATE_PATTERN = Pattern.compile(
            "^(0[1-9]|[1][0-2])/(0[1-9]|[1-2][0-9]|3[0-1])/((19|20)\\d\\d)$");

    public static String formatCurrency(final double amount) {
        // For example, 1234.5 becomes "$1,234.50".
        return NumberFormat.getCurrencyInstance(Locale.US).format(amount);
    }

    public static String formatPhone(final String phone) {
        String onlyDigits = phone.replaceAll("[^\\d]", ""); // strip funky chars
        // Input without exactly ten digits is returned unchanged; "123.456.7890" becomes "(123)
        // 456-7890", the form PHONE_PATTERN matches.
        if (onlyDigits.length() != 10) {
            return phone;
        }
        return "(" + onlyDigits.substring(0, 3) + ") " +
                onlyDigits.substring(3, 6) + "-" +
                onlyDigits.substring(6, 10);
    }

    public static Double parseCurrency(final String amount) {
        // Drops dollar signs and commas, so "$1,234.50" parses to 1234.5.
        String onlyDigits = amount.replaceAll("[$,]", "");
        return Double.parseDouble(onlyDigits);
    }

    public static String stripNonDigits(final String in) {
        return in.replaceAll("[^\\d]", "");
    }

    /**
     * Luhn checksum over a string of digits only; the caller strips spaces first.
     */
    public static boolean isValidCardNumber(final String cardNumber) {
        int sum = 0;
        boolean alternate = false;

        // Walks from the rightmost digit and doubles every second one, turning a doubled value
        // over 9 into its digit sum, so 5*2=10 gives 1. For "59", 9 plus 1 is 10, so it passes.
        for (int i = cardNumber.length() - 1; i >= 0; i--) {
            int n = Integer.parseInt(String.valueOf(cardNumber.charAt(i)));

            if (alternate) {
                n *= 2;
                if (n > 9) {
                    n = (n % 10) + 1;
                }
            }

            sum += n;
            alternate = !alternate;
        }

        // A zero sum is rejected, so an empty or all-zero string fails.
        return sum != 0 && sum % 10 == 0;
    }
}
