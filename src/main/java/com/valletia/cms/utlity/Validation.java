package com.valletia.cms.utlity;

import android.widget.EditText;

import com.valletia.cms.fragments.ComplainFragment;

/**
 * Checks form fields, showing the field's error when one fails.
 */
public class Validation {

    private static final String PHONE_MSG = "invalid phone";

    /**
     * Whether the field holds a phone number as ComplainFragment.isValidPhone takes it. An empty
     * field passes when it is not required.
     */
    public static boolean isPhoneNumber(EditText editText, boolean required) {
        String text = editText.getText().toString().trim();
        editText.setError(null);
        if (!required && text.isEmpty()) {
            return true;
        }
        if (!ComplainFragment.isValidPhone(text)) {
            editText.setError(PHONE_MSG);
            return false;
        }
        return true;
    }
}
