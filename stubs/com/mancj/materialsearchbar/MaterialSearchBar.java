/*
 * An EditText imitates the search bar; any editor action hands its current text to
 * onSearchConfirmed.
 */
package com.mancj.materialsearchbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** Replacement for the MaterialSearchBar library: a text field that hands the confirmed text on. */
public class MaterialSearchBar extends EditText {
    public MaterialSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setImeOptions(3); // search
    }

    public void setOnSearchActionListener(SimpleOnSearchActionListener listener) {
        setOnEditorActionListener((v, actionId, event) -> {
            listener.onSearchConfirmed(getText().toString());
            return true;
        });
    }

    public void disableSearch() {
        setText("");
        clearFocus();
    }

    public void setPlaceHolder(CharSequence placeHolder) {
        setHint(placeHolder);
    }
}
