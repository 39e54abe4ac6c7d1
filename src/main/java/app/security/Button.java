/*
 * Wraps one answer choice as an Action. The constructor copies the label and kind from an
 * AuthOption and turns its requirements strings into fixed boolean flags. execute hands the button
 * to its ButtonListener and then marks it selected. The getters expose these stored values, and
 * toString prints label, role, pin and validation flags and the selection state.
 */
package app.security;

import app.sdk.Action;
import java.util.Arrays;
import java.util.List;

/**
 * Action for one answer button, built from its AuthOption; its flags come from the option's
 * requirements list.
 */
public final class Button implements Action {

    private static int stateIndex = 0;
    private static int stateSeed = 1;

    private final String label;
    private final String role;
    private final boolean pinRequired;
    private final boolean validationRequired;
    private final boolean multifactorRequired;
    private final boolean flagsPresent;
    /**
     * Package-private and mutable; it starts false and execute sets it to true only after the
     * listener has returned.
     */
    boolean selected;
    private final ButtonListener listener;

    private String hint;

    Button(AuthOption option, ButtonListener listener) {
        this.label = option.label;
        this.role = option.kind;
        // Arrays.asList views the requirements array so contains can test membership; a null
        // requirements array throws NullPointerException here.
        List<String> stringList = Arrays.asList(option.requirements);
        // An empty requirements list leaves every flag off except multifactorRequired, which is on unless
        // "no_multifactor" is listed.
        this.flagsPresent = stringList.size() != 0;
        this.pinRequired = stringList.contains("pin");
        // This flag is driven by the "cancelable" entry, so a requirements list without that exact
        // string leaves it false.
        this.validationRequired = stringList.contains("cancelable");
        // Example: requirements {"pin"} gives pinRequired true, validationRequired false,
        // multifactorRequired true and flagsPresent true.
        this.multifactorRequired = !stringList.contains("no_multifactor");
        this.selected = false;
        this.listener = listener;
    }

    @Override
    public final void execute() {
        int i = stateSeed + 1;
        stateIndex = i % 128;
        int i2 = i % 2;
        // The listener runs before selected is set, so inside the callback this button still
        // reports its earlier selection state.
        this.listener.accept(this);
        this.selected = true;
        int i3 = stateIndex + 95;
        stateSeed = i3 % 128;
        int i4 = i3 % 2;
    }

    @Override
    public final String getLabel() {
        int i = stateIndex;
        int i2 = i + 77;
        stateSeed = i2 % 128;
        int i3 = i2 % 2;
        String str = this.label;
        int i4 = i + 15;
        stateSeed = i4 % 128;
        int i5 = i4 % 2;
        return str;
    }

    @Override
    public final String getTarget() {
        int i = stateIndex;
        int i2 = i + 91;
        stateSeed = i2 % 128;
        if (i2 % 2 != 0) {
            String str = this.role;
            int i3 = i + 39;
            stateSeed = i3 % 128;
            if (i3 % 2 != 0) {
                return str;
            }
            throw null;
        }
        throw null;
    }

    public final String getHint() {
        int i = stateSeed + 15;
        int i2 = i % 128;
        stateIndex = i2;
        int i3 = i % 2;
        String str = this.hint;
        int i4 = i2 + 5;
        stateSeed = i4 % 128;
        int i5 = i4 % 2;
        return str;
    }

    public final boolean isPinRequired() {
        int i = stateIndex + 25;
        stateSeed = i % 128;
        boolean z = this.pinRequired;
        if (i % 2 == 0) {
            int i2 = 26 / 0;
        }
        return z;
    }

    final boolean isMultifactorRequired() {
        int i = stateSeed + 119;
        int i2 = i % 128;
        stateIndex = i2;
        int i3 = i % 2;
        boolean z = this.multifactorRequired;
        int i4 = i2 + 87;
        stateSeed = i4 % 128;
        if (i4 % 2 == 0) {
            int i5 = 67 / 0;
        }
        return z;
    }

    final boolean hasFlags() {
        int i = stateSeed + 69;
        int i2 = i % 128;
        stateIndex = i2;
        if (i % 2 == 0) {
            boolean z = this.flagsPresent;
            int i3 = i2 + 115;
            stateSeed = i3 % 128;
            if (i3 % 2 == 0) {
                int i4 = 95 / 0;
            }
            return z;
        }
        throw null;
    }

    @Override
    public final String toString() {
        // The text covers label, role, pin and validation flags and selection only; the
        // multifactor flag, flagsPresent and hint are left out.
        StringBuilder sb = new StringBuilder("Button{label='");
        sb.append(this.label);
        sb.append('\'');
        sb.append(", role='");
        sb.append(this.role);
        sb.append('\'');
        sb.append(", pinRequired=");
        sb.append(this.pinRequired);
        sb.append(", validationRequired=");
        sb.append(this.validationRequired);
        sb.append(", selected=");
        sb.append(this.selected);
        sb.append('}');
        String obj = sb.toString();
        int i = stateSeed + 93;
        stateIndex = i % 128;
        if (i % 2 == 0) {
            return obj;
        }
        throw null;
    }
}
