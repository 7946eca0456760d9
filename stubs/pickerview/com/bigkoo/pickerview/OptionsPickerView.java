// Stand-in for Android-PickerView 3.x (not served): a picker dialog with one to three linked
// NumberPicker wheels over the option lists given to setPicker (the second and third levels follow the
// selection above them), labelled by setLabels, starting at setSelectOptions; the submit button hands
// the chosen indexes to the OnOptionsSelectListener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends PickerDialog {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener listener;
    private final String[] labels;
    private final boolean[] cyclic;
    private final int[] selected;
    private List<T> options1 = Collections.emptyList();
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private final NumberPicker[] pickers = new NumberPicker[3];

    private OptionsPickerView(Builder b) {
        super(b.context, b.style);
        this.listener = b.listener;
        this.labels = b.labels;
        this.cyclic = b.cyclic;
        this.selected = b.selectOptions.clone();
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1 == null ? Collections.<T>emptyList() : options1;
        this.options2 = options2;
        this.options3 = options3;
        wheels.removeAllViews();
        int levels = options3 != null ? 3 : options2 != null ? 2 : 1;
        for (int i = 0; i < 3; i++) {
            pickers[i] = null;
            if (i < levels) {
                final int level = i;
                pickers[i] = addWheel(labels[i], new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        selected[level] = newVal;
                        refresh(level + 1);
                    }
                });
            }
        }
        refresh(0);
    }

    /** The options of a level under the current selection above it. */
    private List<?> levelItems(int level) {
        if (level == 0) {
            return options1;
        }
        if (level == 1) {
            return options2 != null && selected[0] < options2.size() ? options2.get(selected[0]) : null;
        }
        if (options3 != null && selected[0] < options3.size()) {
            List<List<T>> byFirst = options3.get(selected[0]);
            return byFirst != null && selected[1] < byFirst.size() ? byFirst.get(selected[1]) : null;
        }
        return null;
    }

    /** Rebuilds the wheels from level down, keeping each selection inside its list. */
    private void refresh(int fromLevel) {
        for (int i = fromLevel; i < 3; i++) {
            List<?> items = levelItems(i);
            int count = items == null ? 0 : items.size();
            selected[i] = Math.max(0, Math.min(count - 1, selected[i]));
            if (pickers[i] == null) {
                continue;
            }
            String label = style.centerLabel || labels[i] == null ? "" : labels[i];
            String[] texts = new String[Math.max(1, count)];
            texts[0] = "";
            for (int k = 0; k < count; k++) {
                texts[k] = String.valueOf(items.get(k)) + label;
            }
            setRange(pickers[i], 0, texts.length - 1, selected[i], texts, cyclic[i]);
        }
    }

    @Override
    void onSubmit() {
        for (int i = 0; i < 3; i++) {
            if (pickers[i] != null) {
                selected[i] = pickers[i].getValue();
                refresh(i + 1);
            }
        }
        if (listener != null) {
            listener.onOptionsSelect(selected[0], selected[1], selected[2], null);
        }
    }

    public static class Builder extends StyleBuilder<Builder> {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String[] labels = {"", "", ""};
        private boolean[] cyclic = {false, false, false};
        private int[] selectOptions = {0, 0, 0};

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setLabels(String label1, String label2, String label3) {
            this.labels = new String[]{label1, label2, label3};
            return this;
        }

        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            this.cyclic = new boolean[]{cyclic1, cyclic2, cyclic3};
            return this;
        }

        /** The index first selected on the first wheel. */
        public Builder setSelectOptions(int option1) {
            this.selectOptions = new int[]{option1, 0, 0};
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<T>(this);
        }
    }
}
