/*
 * Holds one retry button among its children; showContent hides only it, while error().show() hides
 * every other child.
 */
package com.santalu.emptyview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.*;

/** Replacement for the EmptyView library: shows its content, or an error with a retry button. */
public class EmptyView extends FrameLayout {
    private final ErrorButton error;

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(error = new ErrorButton(context));
        showContent();
    }

    public ErrorButton error() {
        return error;
    }

    public void showContent() {
        show(false);
    }

    private void show(boolean showError) {
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).setVisibility((getChildAt(i) == error) == showError ? VISIBLE : GONE);
    }

    public class ErrorButton extends Button {
        ErrorButton(Context context) {
            super(context);
            setText("Connection error. Retry");
        }

        public void show() {
            EmptyView.this.show(true);
        }
    }
}
