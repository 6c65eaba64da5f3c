/*
 * Wraps a single-line EditText and a delete icon laid over its end in a FrameLayout, and turns
 * their events into Listener calls. A TextWatcher reports every edit and shows or hides the icon
 * while the field has focus. The editor action handler routes done, search, go and enter to
 * done(), which hides the keyboard and then reports the text. The icon calls clear(), which
 * empties the field and reports it. The listener is read when each event fires, so it can be set
 * or replaced at any time; with none set, events only update the icon.
 */
package de.zalmebex.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A text field with a delete icon at its end. Typing reports each change, the keyboard's done or
 * search action (or enter) reports the finished text, the delete icon empties the field and
 * reports that. Attribute {@code android:inputType} and {@code android:hint} go to the field.
 */
public class ClearableEditTextWrapper extends FrameLayout {

    /**
     * Gets what happens in the field.
     */
    public interface Listener {

        /**
         * The delete icon was tapped; the field is empty now.
         */
        void onClear();

        /**
         * The input was finished with the keyboard's action or enter.
         */
        void onDone(CharSequence text);

        void onTextChanged(CharSequence text);
    }

    private final EditText editText;

    private final ImageView deleteIcon;

    private Listener listener;

    public ClearableEditTextWrapper(Context context) {
        this(context, null);
    }

    public ClearableEditTextWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        if (attrs != null) {
            // The order of this attribute array fixes the indices read below: hint at 0, input
            // type at 1.
            TypedArray values = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.hint, android.R.attr.inputType});
            editText.setHint(values.getText(0));
            // TYPE_NULL as the default marks an absent attribute, and in that case the
            // TYPE_CLASS_TEXT set above stays.
            int inputType = values.getInt(1, InputType.TYPE_NULL);
            if (inputType != InputType.TYPE_NULL) {
                editText.setInputType(inputType);
            }
            // Returns the TypedArray once both values are read; it must not be read after this.
            values.recycle();
        }
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        deleteIcon = new ImageView(context);
        deleteIcon.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        deleteIcon.setContentDescription(context.getString(android.R.string.cancel));
        // Hidden until text is typed into the focused field.
        deleteIcon.setVisibility(View.GONE);
        deleteIcon.setOnClickListener(v -> clear());
        // 32dp in pixels, e.g. 96 px at density 3; the field is match_parent, so the icon lies
        // over its end rather than beside it.
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        addView(deleteIcon, new LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The icon only follows the text while the field has focus, so setText on an
                // unfocused field leaves it as it was; clear() hides it itself.
                if (editText.isFocused()) {
                    deleteIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                }
                if (listener != null) {
                    // Runs for every change, including those made by setText and clear().
                    listener.onTextChanged(s);
                }
            }
        });
        editText.setOnEditorActionListener((v, actionId, event) -> {
            // Enter counts only on its key-down event; the key-up of the same press falls through
            // and returns false.
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_GO || enter) {
                done();
                // Returning true marks the action as consumed.
                return true;
            }
            return false;
        });
    }

    /**
     * Reports the finished input, as the keyboard's action does.
     */
    public void done() {
        // The keyboard is hidden even when no listener is set.
        hideKeyboard();
        if (listener != null) {
            listener.onDone(getText());
        }
    }

    /**
     * Empties the field and reports it, as the delete icon does.
     */
    public void clear() {
        // setText fires the TextWatcher, so the listener gets onTextChanged with the empty text
        // before onClear.
        editText.setText("");
        deleteIcon.setVisibility(View.GONE);
        if (listener != null) {
            listener.onClear();
        }
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * @return the text of the field, never null
     */
    public String getText() {
        return editText.getText().toString();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setDeleteIconVisibility(int visibility) {
        deleteIcon.setVisibility(visibility);
    }

    public void hideKeyboard() {
        // getSystemService can return null, hence the check; the window token comes from the field
        // and is null while the view is not attached.
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
