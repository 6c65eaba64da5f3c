/*
 * Collects a product code typed into a single numeric field and, once it passes the length and
 * digit checks, returns it to the starting activity with RESULT_OK and closes. An invalid entry
 * leaves the screen open with an error on the field. The keyboard action is the only trigger: it
 * calls submit, which trims the text, checks it with isValidCode and then sets either the result
 * or the error.
 */
package de.zalmebex.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import de.zalmebex.android.R;

/**
 * Reads a product code (EAN/GTIN) and hands it back to the caller as {@link #EXTRA_CODE}. There is
 * no camera decoder in this build, so the code is typed in; only digits are accepted, and only
 * codes of 8 to 14 digits.
 */
public class ScannerActivity extends Activity {

    public static final String EXTRA_CODE = "SCAN_RESULT";

    static final int MIN_LENGTH = 8;

    static final int MAX_LENGTH = 14;

    private EditText codeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.scanner_title);
        codeInput = new EditText(this);
        codeInput.setId(R.id.scanner_code);
        codeInput.setHint(R.string.scanner_hint);
        // The number input class asks the keyboard for digits, but the listener still gets
        // whatever text the field holds, so submit checks every character again.
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        codeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // When the code is rejected this returns false, which leaves the action to the
                // keyboard's default handling.
                return submit(view.getText().toString());
            }
        });
        setContentView(codeInput);
    }

    /**
     * Returns the code to the caller when it is a valid one.
     *
     * @return true when the code was accepted
     */
    boolean submit(String code) {
        // Null becomes the empty string, which fails the length check; surrounding spaces are
        // dropped, so " 12345678 " is returned as "12345678".
        String trimmed = code != null ? code.trim() : "";
        if (!isValidCode(trimmed)) {
            codeInput.setError(getString(R.string.scanner_invalid));
            return false;
        }
        // The result has to be set before finish so that the caller receives it.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_CODE, trimmed));
        finish();
        return true;
    }

    static boolean isValidCode(String code) {
        // Length is checked first: "1234567" (7 digits) and any 15-digit code fail here, while
        // "12345678" goes on to the digit loop.
        if (code.length() < MIN_LENGTH || code.length() > MAX_LENGTH) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
