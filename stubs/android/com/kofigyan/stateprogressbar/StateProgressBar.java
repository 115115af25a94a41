/*
 * Stand-in for StateProgressBar (com.kofigyan:stateprogressbar, not served by a registry): a
 * plain text view that shows "step n of max: description" in the foreground colour.
 */
package com.kofigyan.stateprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class StateProgressBar extends TextView {
    public enum StateNumber {
        ONE(1), TWO(2), THREE(3), FOUR(4);

        private final int value;

        StateNumber(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private String[] descriptions = new String[0];
    private int current = 1;
    private int max = 4;

    public StateProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStateDescriptionData(String[] descriptions) {
        this.descriptions = descriptions;
        show();
    }

    public void setCurrentStateNumber(StateNumber state) {
        current = state.getValue();
        show();
    }

    public void setMaxStateNumber(StateNumber state) {
        max = state.getValue();
        show();
    }

    public void setForegroundColor(int color) {
        setTextColor(color);
    }

    /**
     * Empty, so no move is animated, unlike the library, which animates to the current state when
     * this is enabled.
     */
    public void enableAnimationToCurrentState(boolean enable) {
    }

    public int getCurrentStateNumber() {
        return current;
    }

    private void show() {
        String description = current <= descriptions.length ? descriptions[current - 1] : "";
        setText("Step " + current + " of " + max + ": " + description);
    }
}
