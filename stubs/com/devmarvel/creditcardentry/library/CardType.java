// Stand-in for CreditCardEntry's com.devmarvel.creditcardentry.library.CardType: the card brands,
// each with the drawable of its card front. The library's card images are not bundled, so
// frontResource is 0 (no drawable) for every brand.
package com.devmarvel.creditcardentry.library;

public enum CardType {
    VISA, MASTERCARD, AMEX, DISCOVER, DINERS, JCB, INVALID;

    public final int frontResource = 0;
}
