package com.garberen.widget.ui;

import android.widget.NumberPicker;

import java.util.Arrays;

public final class HourFormatter implements NumberPicker.Formatter {
    public final int index;

    public HourFormatter(int index) {
        this.index = index;
    }

    @Override
    public String format(int value) {
        String result;
        // Both branches produce the same output, zero-padded to two digits with an "h" suffix, for
        // example 7 becomes "07h".
        switch (this.index) {
            case 0: {
                // valeur lue mais non utilisée
                int defaultValue = UserProfilingActivity.DEFAULT_VALUE;
                String pattern = "%02dh";
                result = String.format(pattern, Arrays.copyOf(new Object[]{value}, 1));
                break;
            }
            default: {
                int defaultValue = UserProfilingActivity.DEFAULT_VALUE;
                String pattern = "%02dh";
                result = String.format(pattern, Arrays.copyOf(new Object[]{value}, 1));
            }
        }

        return result;
    }
}
