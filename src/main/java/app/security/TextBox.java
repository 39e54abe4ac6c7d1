package app.security;

import app.sdk.Choice;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class TextBox implements Choice {

    /**
     * Note minSize is taken from kind and maxSize from flags, as the fields are named.
     */
    TextBox(AuthField field) {
        this.label = field.label;
        this.text = field.value;
        this.minSize = field.kind;
        this.maxSize = field.flags;
        int tp = field.size;
        // The low 16 bits choose one input kind; values above 5 add no kind entry.
        int t = tp & 65535;
        List<String> vlist = new ArrayList<>();
        switch (t) {
            case 0:
                vlist.add("any");
                break;
            case 1:
                vlist.add("emailaddr");
                break;
            case 2:
                vlist.add("numeric");
                break;
            case 3:
                vlist.add("phonenumber");
                break;
            case 4:
                vlist.add("url");
                break;
            case 5:
                vlist.add("decimal");
                break;
        }
        // Bits 16 to 21 are independent flags; e.g. size 65537 gives numeric... no, 65537 gives
        // emailaddr plus password.
        if ((tp & 65536) == 65536) {
            vlist.add("password");
        }
        if ((tp & 131072) == 131072) {
            vlist.add("uneditable");
        }
        if ((tp & 262144) == 262144) {
            vlist.add("sensitive");
        }
        if ((tp & 524288) == 524288) {
            vlist.add("non_predictive");
        }
        if ((tp & 1048576) == 1048576) {
            vlist.add("initial_caps_word");
        }
        if ((tp & 2097152) == 2097152) {
            vlist.add("initial_caps_sentence");
        }
        // Constraints are fixed at construction; the entered value starts empty.
        this.constraints = Collections.unmodifiableList(vlist);
        this.value = "";
    }

    @Override
    public final void setValue(String value) {
        this.value = value;
    }

    private String label;
    private String text;
    private int minSize;
    private int maxSize;
    private List<String> constraints;
    private String value;

    @Override
    public final String getText() {
        return this.text;
    }

    @Override
    public final String getValue() {
        return this.value;
    }

    @Override
    public final String toString() {
        return "TextBox{" +
                "label='" + label + '\'' +
                ", text='" + text + '\'' +
                ", minSize=" + minSize +
                ", maxSize=" + maxSize +
                ", constraints=" + constraints +
                '}';
    }
}
