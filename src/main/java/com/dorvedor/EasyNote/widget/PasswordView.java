/*
 * Turns an EditText into a numeric password field of four digits: input is masked and capped at
 * four characters, and the keyboard shows a Done action. A TextWatcher reports every change to the
 * listener and signals completion each time the text reaches four digits. The editor action
 * reports what was typed when Done is pressed and whether it was full length. Nothing is reported
 * until setPasswordListener has been called.
 */
package com.dorvedor.EasyNote.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The numeric field for a 4-digit password; it tells its listener of each change, of the fourth
 * digit and of the Enter (Done) key.
 */
public class PasswordView extends AppCompatEditText {
    private static final int PASSWORD_LENGTH = 4;
    private PasswordListener passwordListener;

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Input past four characters is dropped, so the length checks below never see more than
        // four.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        setImeOptions(EditorInfo.IME_ACTION_DONE);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (passwordListener != null) {
                    passwordListener.passwordChange(s.toString());
                    // Fires on each change that leaves exactly four digits, including a setText of
                    // a four-digit string; refresh sets "", so it triggers only passwordChange.
                    if (s.length() == PASSWORD_LENGTH) {
                        passwordListener.passwordComplete();
                    }
                }
            }
        });
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (passwordListener != null) {
                    String password = getText().toString();
                    // For example, "12" then Done gives keyEnterPress("12", false), and "1234"
                    // gives true.
                    passwordListener.keyEnterPress(password, password.length() == PASSWORD_LENGTH);
                }
                // Returns true for any action, even with no listener, marking it handled so the
                // default Done handling does not run.
                return true;
            }
        });
    }

    public void setPasswordListener(PasswordListener passwordListener) {
        this.passwordListener = passwordListener;
    }

    /**
     * Clears the field.
     */
    public void refresh() {
        setText("");
    }

    public interface PasswordListener {
        void passwordChange(String changeText);

        void passwordComplete();

        void keyEnterPress(String password, boolean isComplete);
    }
}
