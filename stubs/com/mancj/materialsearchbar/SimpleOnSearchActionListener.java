package com.mancj.materialsearchbar;

/** Replacement for the MaterialSearchBar library's listener. */
public class SimpleOnSearchActionListener {
    public void onSearchStateChanged(boolean enabled) {
    }

    public void onSearchConfirmed(CharSequence text) {
    }

    public void onButtonClicked(int buttonCode) {
    }
}
