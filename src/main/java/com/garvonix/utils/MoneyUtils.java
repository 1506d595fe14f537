package com.garvonix.utils;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/**
 * Amounts of money, held as whole cents, as the screens show them.
 */
public class MoneyUtils {

    /**
     * The amount in cents as US dollars with their sign, e.g. 1250 as "$12.50". Null reads as 0.
     */
    public static String formatFeeWithCurrencySign(Integer cents) {
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
        format.setCurrency(Currency.getInstance("USD"));
        long value = cents == null ? 0 : cents;
        return format.format(value / 100.0);
    }
}
