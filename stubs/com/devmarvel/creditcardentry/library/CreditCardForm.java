// Stand-in for CreditCardEntry's com.devmarvel.creditcardentry.library.CreditCardForm: a row of
// three fields (card number, expiry MM/YY, security code) that calls its CardValidCallback each
// time the entry becomes a complete card with a Luhn-valid number and a month from 1 to 12.
package com.devmarvel.creditcardentry.library;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Builds three plain number fields and checks them after each edit, unlike the library's form,
 * which also has a card-type icon, a zip field and its own layout attributes; here attrs only
 * reach LinearLayout.
 */
public class CreditCardForm extends LinearLayout {

    private final EditText numberView;
    private final EditText expiryView;
    private final EditText securityCodeView;
    private CardValidCallback cardValidCallback;

    public CreditCardForm(Context context) {
        this(context, null);
    }

    public CreditCardForm(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        numberView = addField(context, "1234 5678 9012 3456", 3f);
        expiryView = addField(context, "MM/YY", 1f);
        securityCodeView = addField(context, "CVC", 1f);
    }

    private EditText addField(Context context, String hint, float weight) {
        EditText field = new EditText(context);
        field.setHint(hint);
        field.setSingleLine(true);
        field.setInputType(InputType.TYPE_CLASS_NUMBER);
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkCard();
            }
        });
        addView(field, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return field;
    }

    public void setOnCardValidCallback(CardValidCallback callback) {
        this.cardValidCallback = callback;
    }

    private void checkCard() {
        if (cardValidCallback == null) {
            return;
        }
        String number = numberView.getText().toString().replaceAll("[^0-9]", "");
        String expiry = expiryView.getText().toString().replaceAll("[^0-9]", "");
        String securityCode = securityCodeView.getText().toString().replaceAll("[^0-9]", "");
        if (number.length() < 12 || !passesLuhn(number) || expiry.length() != 4
                || securityCode.length() < 3 || securityCode.length() > 4) {
            return;
        }
        int month = Integer.parseInt(expiry.substring(0, 2));
        int year = 2000 + Integer.parseInt(expiry.substring(2));
        if (month < 1 || month > 12) {
            return;
        }
        cardValidCallback.cardValid(new CreditCard(number, month, year, securityCode));
    }

    private static boolean passesLuhn(String digits) {
        int sum = 0;
        boolean doubleIt = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int d = digits.charAt(i) - '0';
            if (doubleIt) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            doubleIt = !doubleIt;
        }
        return sum % 10 == 0;
    }
}
