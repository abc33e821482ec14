/*
 * Formats NumberPicker values as two-digit hour labels.
 */
package com.garberen.widget.ui;

import android.widget.NumberPicker;

public final class HourFormatter implements NumberPicker.Formatter {
    public final int index;

    public HourFormatter(int index) {
        this.index = index;
    }

    @Override
    public String format(int value) {
        String result;
        // Both branches use the same pattern, so index does not change the output: 7 becomes "07h"
        // and 14 becomes "14h".
        switch (this.index) {
            case 0: {
                result = String.format("%02dh", value);
                break;
            }
            default: {
                result = String.format("%02dh", value);
            }
        }

        return result;
    }
}
