// Stand-in for CreditCardEntry's com.devmarvel.creditcardentry.library.CardValidCallback: told
// when the form holds a complete, valid card.
package com.devmarvel.creditcardentry.library;

public interface CardValidCallback {
    void cardValid(CreditCard card);
}
