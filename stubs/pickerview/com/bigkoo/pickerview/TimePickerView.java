// Stand-in for Android-PickerView 3.x (not served): a date/time picker dialog with one NumberPicker
// wheel per field chosen by setType (year, month, day, hour, minute, second), kept inside the range
// given by setRangDate, starting at setDate, labelled by setLabel; the submit button hands the chosen
// Date to the OnTimeSelectListener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends PickerDialog {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final String[] labels;
    private final boolean cyclic;
    private final int[] start;
    private final int[] end;
    private final int[] cur;
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final int[] shownLo = new int[6];
    private final int[] shownHi = {-1, -1, -1, -1, -1, -1};

    private TimePickerView(Builder b) {
        super(b.context, b.style);
        this.listener = b.listener;
        this.type = b.type;
        this.labels = b.labels;
        this.cyclic = b.cyclic;
        Calendar startCal = b.startDate;
        if (startCal == null) {
            startCal = Calendar.getInstance();
            startCal.set(1900, 0, 1, 0, 0, 0);
        }
        Calendar endCal = b.endDate;
        if (endCal == null) {
            endCal = Calendar.getInstance();
            endCal.set(2100, 11, 31, 23, 59, 59);
        }
        this.start = fieldsOf(startCal);
        this.end = fieldsOf(endCal);
        this.cur = fieldsOf(b.date != null ? b.date : Calendar.getInstance());
        for (int i = 0; i < 6; i++) {
            if (type[i]) {
                final int field = i;
                pickers[i] = addWheel(labels[i], new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        cur[field] = newVal;
                        refresh();
                    }
                });
            }
        }
        refresh();
    }

    /** year, month (1-12), day, hour, minute, second of c. */
    private static int[] fieldsOf(Calendar c) {
        int[] values = new int[6];
        for (int i = 0; i < 6; i++) {
            values[i] = c.get(FIELDS[i]) + (i == 1 ? 1 : 0);
        }
        return values;
    }

    /**
     * Clamps every field into what the range allows given the fields above it (a field is bounded by
     * the range's start/end only while all larger fields sit on that boundary) and updates the wheels.
     */
    private void refresh() {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < 6; i++) {
            int lo = i == 0 ? start[0] : (i == 1 || i == 2 ? 1 : 0);
            int hi;
            switch (i) {
                case 0: hi = end[0]; break;
                case 1: hi = 12; break;
                case 2: hi = daysIn(cur[0], cur[1]); break;
                case 3: hi = 23; break;
                default: hi = 59; break;
            }
            if (atStart) {
                lo = Math.max(lo, start[i]);
            }
            if (atEnd) {
                hi = Math.min(hi, end[i]);
            }
            if (hi < lo) {
                hi = lo;
            }
            cur[i] = Math.max(lo, Math.min(hi, cur[i]));
            atStart = atStart && cur[i] == start[i];
            atEnd = atEnd && cur[i] == end[i];
            if (pickers[i] != null && lo == shownLo[i] && hi == shownHi[i]) {
                if (pickers[i].getValue() != cur[i]) {
                    pickers[i].setValue(cur[i]);
                }
            } else if (pickers[i] != null) {
                shownLo[i] = lo;
                shownHi[i] = hi;
                String[] texts = new String[hi - lo + 1];
                String label = style.centerLabel || labels[i] == null ? "" : labels[i];
                for (int v = lo; v <= hi; v++) {
                    texts[v - lo] = (i < 3 ? String.valueOf(v) : String.format("%02d", v)) + label;
                }
                setRange(pickers[i], lo, hi, cur[i], texts, cyclic);
            }
        }
    }

    private static int daysIn(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    void onSubmit() {
        for (int i = 0; i < 6; i++) {
            if (pickers[i] != null) {
                cur[i] = pickers[i].getValue();
            }
        }
        refresh();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(cur[0], cur[1] - 1, cur[2], cur[3], cur[4], cur[5]);
        if (listener != null) {
            // The listener always gets null as its View here. Android-PickerView passes the view
            // that was given when the picker was shown.
            listener.onTimeSelect(c.getTime(), null);
        }
    }

    public static class Builder extends StyleBuilder<Builder> {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = {"年", "月", "日", "时", "分", "秒"};
        private boolean cyclic;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hour, minute, second get a wheel. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        /** Wheel text size; the plain NumberPicker wheels keep their own. */
        public Builder setContentSize(int sizeSp) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
