/*
 * Builds a read-only view of one authentication request. The id, mode, title, text and timestamp
 * are copied from the request, and buttons, text boxes and name-value pairs are wrapped into
 * unmodifiable lists. The constructor also records which multifactor triggers are present. A
 * ButtonVisitor handed to every Button clears the other selections when one is chosen and stores
 * the choice in selectedButton, which the three trigger checks read. isStored and getTag ask the
 * connection lookup for the session under sessionKey on every call.
 */
package app.security;

import app.sdk.Action;
import app.sdk.AuthMode;
import app.sdk.Choice;
import app.sdk.Message;
import app.sdk.NameValue;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class Auth implements Message {
    private static int mutationCounter;
    private static int mutationState = 1;
    final String token;
    private final String authId;
    private final List<Action> buttons;
    public Challenge challenge;
    /**
     * Queried with sessionKey on every call to isStored and getTag; the session itself is not kept
     * here.
     */
    ServiceConnectionLookup cache;
    /**
     * True only when a trigger asks to suppress the popup and the message is a bare
     * positive/negative pair.
     */
    private boolean dualChoice;
    public boolean enabled;
    public ExtraAction extraAction;
    FetchJob fetchJob;
    private boolean hasExtraAction;
    private boolean hasPrimaryAction;
    final String hint;
    LinkPrompt linkPrompt;
    private final AuthMode mode;
    private final List<NameValue> nameValues;
    String sessionKey;
    /**
     * Set through updateSelectedButton, which ButtonVisitor.accept calls. All three trigger checks
     * return false while it is null.
     */
    Button selectedButton;
    private final String text;
    private final List<Choice> textBoxes;
    private final long timestamp;
    private final String title;
    public AuthRecord details;

    /**
     * True only for a message with an empty title, text shorter than 256 characters, no name-value
     * pairs, no text boxes and exactly two flag-free buttons whose targets are "positive" and
     * "negative".
     */
    private boolean hasPositiveNegativePair() {
        boolean z;
        if (this.title.length() == 0 && this.text.length() < 256 && this.nameValues.size() == 0) {
            int i = mutationCounter + 31;
            mutationState = i % 128;
            if (i % 2 == 0) {
                this.textBoxes.size();
                throw null;
            }
            z = this.textBoxes.size() == 0 && this.buttons.size() == 2;
        } else {
            z = false;
        }
        if (!z) {
            return false;
        }
        if (((Button) this.buttons.get(0)).hasFlags() || ((Button) this.buttons.get(1)).hasFlags()) {
            int i2 = mutationCounter + 111;
            mutationState = i2 % 128;
            if (i2 % 2 != 0) {
                return false;
            }
            throw null;
        }
        boolean z2;
        // Both button orders are accepted; the two checks are independent and their results are
        // ORed.
        if (this.buttons.get(0).getTarget().equals("positive") && this.buttons.get(1).getTarget().equals("negative")) {
            mutationCounter = (mutationState + 41) % 128;
            z2 = true;
        } else {
            z2 = false;
        }
        boolean z3;
        if (this.buttons.get(0).getTarget().equals("negative") && this.buttons.get(1).getTarget().equals("positive")) {
            mutationState = (mutationCounter + 47) % 128;
            z3 = true;
        } else {
            z3 = false;
        }
        return z2 || z3;
    }

    /**
     * Static entry point that lets the inner visitor write the enclosing message's selection; it
     * returns the same button it stores.
     */
    static Button updateSelectedButton(Auth auth, Button button) {
        int i = mutationState + 95;
        mutationCounter = i % 128;
        auth.selectedButton = button;
        if (i % 2 != 0) {
            throw null;
        }
        return button;
    }

    static List<Action> buttonsOf(Auth auth) {
        int i = mutationCounter + 81;
        mutationState = i % 128;
        List<Action> list = auth.buttons;
        if (i % 2 == 0) {
            int i2 = 1 / 0;
        }
        return list;
    }

    public final boolean isDualChoice() {
        int i = mutationCounter + 95;
        int i2 = i % 128;
        mutationState = i2;
        if (i % 2 == 0) {
            throw null;
        }
        boolean z = this.dualChoice;
        mutationCounter = (i2 + 49) % 128;
        return z;
    }

    final boolean isStored() {
        int i = mutationCounter + 105;
        mutationState = i % 128;
        // Fetches the session from the lookup on every call, so the answer follows the lookup's
        // current state.
        boolean isStored = this.cache.getSession(this.sessionKey).isStored();
        int i2 = mutationState + 97;
        mutationCounter = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 85 / 0;
        }
        return isStored;
    }

    /**
     * Copies the scalar fields, builds the three lists and reads the multifactor settings last;
     * enabled starts false.
     */
    public Auth(AuthRequest authRequest, ServiceConnectionLookup connectionLookup, String str) {
        this.token = authRequest.token;
        this.authId = authRequest.authId;
        this.mode = AuthMode.fromCode(authRequest.mode);
        AuthDetails authDetails = authRequest.details;
        this.title = authDetails.title;
        this.text = authDetails.text;
        this.hint = authDetails.certificateAlias;
        this.timestamp = authRequest.timestamp;
        this.enabled = false;
        this.cache = connectionLookup;
        this.sessionKey = str;
        // One visitor is shared by every button of this message, so a choice on any of them can
        // clear the others.
        ButtonVisitor buttonVisitor = new ButtonVisitor((byte) 0);
        ArrayList arrayList = new ArrayList();
        AuthOption[] authOptionArr = authDetails.buttons;
        if (authOptionArr != null) {
            for (AuthOption authOption : authOptionArr) {
                // Null button entries are skipped, while text box and name-value entries are
                // wrapped without a null check.
                if (authOption != null) {
                    arrayList.add(new Button(authOption, buttonVisitor));
                }
            }
        }
        // The unmodifiable wrapper stops callers of getActions from adding or removing entries,
        // but each Button's selected flag can still change.
        this.buttons = Collections.unmodifiableList(arrayList);
        ArrayList arrayList2 = new ArrayList();
        AuthField[] authFieldArr = authDetails.textBoxes;
        if (authFieldArr != null) {
            for (AuthField authField : authFieldArr) {
                arrayList2.add(new TextBox(authField));
            }
        }
        this.textBoxes = Collections.unmodifiableList(arrayList2);
        ArrayList arrayList3 = new ArrayList();
        TokenPair[] authItemArr = authDetails.valuePairs;
        if (authItemArr != null) {
            for (TokenPair authItem : authItemArr) {
                arrayList3.add(new app.security.NameValue(authItem));
            }
        }
        this.nameValues = Collections.unmodifiableList(arrayList3);
        // Runs after all three lists are built because hasPositiveNegativePair reads them.
        SettingsHolder triggerSet = authDetails.multifactor;
        if (triggerSet != null) {
            SettingsHolder.Flags primaryTrigger = triggerSet.fingerprint;
            if (primaryTrigger != null) {
                this.hasPrimaryAction = true;
                // A fingerprint trigger marks a primary action. dualChoice also needs that
                // trigger's suppress flag.
                this.dualChoice = primaryTrigger.trySuppressPopup && hasPositiveNegativePair();
            }
            if (triggerSet.appMultifactor != null) {
                // The link prompt is built from the id and the app challenge; its presence is what
                // isLinkTriggered checks.
                this.linkPrompt = new LinkPrompt(this.authId, triggerSet.appMultifactor.challenge);
            }
            SettingsHolder.Config extraTrigger = triggerSet.appPin;
            if (extraTrigger != null) {
                this.hasExtraAction = true;
                // Assigned again here, so when both triggers exist the appPin trigger alone
                // decides dualChoice.
                this.dualChoice = extraTrigger.trySuppressPopup && hasPositiveNegativePair();
                this.extraAction = new ExtraAction(extraTrigger);
            }
        }
    }

    /**
     * Bound to its enclosing Auth; accept receives the action that was chosen.
     */
    final class ButtonVisitor implements ButtonListener {
        private static int mutationCounter;
        private static int mutationState = 1;

        private ButtonVisitor() {
        }

        @Override
        public final void accept(Action action) {
            char c;
            mutationState = (mutationCounter + 67) % 128;
            Iterator<Action> iterator = Auth.buttonsOf(Auth.this).iterator();
            mutationCounter = (mutationState + 77) % 128;
            // deselect every button except the chosen one
            while (iterator.hasNext()) {
                Action action2 = iterator.next();
                // The comparison is by reference, so only the exact chosen instance is spared. Its
                // own selected flag is left as it was, not set to true.
                if (action2 != action) {
                    c = 5;
                } else {
                    c = 30;
                }
                if (c != 30) {
                    mutationState = (mutationCounter + 71) % 128;
                    ((Button) action2).selected = false;
                }
            }
            // The chosen action is cast to Button, so accept expects one of this message's Button
            // objects.
            Auth.updateSelectedButton(Auth.this, (Button) action);
            int i = mutationState + 75;
            mutationCounter = i % 128;
            if (i % 2 != 0) {
                throw null;
            }
        }

        ButtonVisitor(byte b) {
            this();
        }
    }

    @Override
    public final String getId() {
        int i = mutationState;
        int i2 = i + 125;
        mutationCounter = i2 % 128;
        String str = this.authId;
        if (i2 % 2 != 0) {
            int i3 = 55 / 0;
        }
        mutationCounter = (i + 7) % 128;
        return str;
    }

    @Override
    public final String getTitle() {
        int i = mutationState + 91;
        int i2 = i % 128;
        mutationCounter = i2;
        String str = this.title;
        if (i % 2 != 0) {
            int i3 = 23 / 0;
        }
        mutationState = (i2 + 91) % 128;
        return str;
    }

    @Override
    public final String getText() {
        int i = mutationCounter + 95;
        int i2 = i % 128;
        mutationState = i2;
        if (i % 2 == 0) {
            throw null;
        }
        String str = this.text;
        int i3 = i2 + 41;
        mutationCounter = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        return str;
    }

    @Override
    public final List<NameValue> getNameValues() {
        int i = mutationCounter + 51;
        int i2 = i % 128;
        mutationState = i2;
        List<NameValue> list = this.nameValues;
        mutationCounter = (i2 + 3) % 128;
        return list;
    }

    @Override
    public final List<Action> getActions() {
        int i = mutationCounter + 115;
        mutationState = i % 128;
        List<Action> list = this.buttons;
        if (i % 2 == 0) {
            int i2 = 45 / 0;
        }
        return list;
    }

    @Override
    public final List<Choice> getChoices() {
        int i = mutationState;
        mutationCounter = (i + 19) % 128;
        List<Choice> list = this.textBoxes;
        int i2 = i + 13;
        mutationCounter = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        return list;
    }

    @Override
    public final AuthMode getMode() {
        int i = mutationCounter;
        mutationState = (i + 71) % 128;
        AuthMode authMode = this.mode;
        mutationState = (i + 55) % 128;
        return authMode;
    }

    @Override
    public final long getTimestamp() {
        int i = mutationCounter;
        int i2 = i + 57;
        mutationState = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        long j = this.timestamp;
        mutationState = (i + 11) % 128;
        return j;
    }

    @Override
    public final String getTag() {
        int i = mutationState + 111;
        mutationCounter = i % 128;
        // Reads the value from the session's details through sessionKey on every call.
        String str = this.cache.getSession(this.sessionKey).details.value;
        if (i % 2 != 0) {
            int i2 = 5 / 0;
        }
        mutationCounter = (mutationState + 81) % 128;
        return str;
    }

    @Override
    public final Action getAction() {
        int i = mutationCounter + 121;
        mutationState = i % 128;
        if (i % 2 != 0) {
            // The last chosen button, or null before any choice.
            return this.selectedButton;
        }
        throw null;
    }

    /**
     * True only when a fingerprint trigger was present and the selected button requires
     * multifactor.
     */
    final boolean isPrimaryTriggered() {
        int i = mutationState;
        mutationCounter = (i + 21) % 128;
        if (this.hasPrimaryAction) {
            Button button = this.selectedButton;
            if (button != null) {
                int i2 = i + 123;
                mutationCounter = i2 % 128;
                if (i2 % 2 != 0) {
                    button.isMultifactorRequired();
                    throw null;
                }
                if (button.isMultifactorRequired()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Needs both a link prompt and a selected button that requires multifactor.
     */
    final boolean isLinkTriggered() {
        if (this.linkPrompt != null) {
            int i = mutationState + 81;
            mutationCounter = i % 128;
            if (i % 2 != 0) {
                int i2 = 67 / 0;
            }
            if (this.selectedButton == null) {
                return false;
            }
            if (this.selectedButton.isMultifactorRequired()) {
                mutationState = (mutationCounter + 87) % 128;
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule as the primary check, but keyed on the appPin trigger.
     */
    final boolean isExtraTriggered() {
        if (this.hasExtraAction) {
            int i = mutationCounter + 75;
            mutationState = i % 128;
            if (i % 2 == 0) {
                throw null;
            }
            Button button = this.selectedButton;
            if (button != null && button.isMultifactorRequired()) {
                int i2 = mutationState + 35;
                mutationCounter = i2 % 128;
                if (i2 % 2 == 0) {
                    return true;
                }
                throw null;
            }
        }
        return false;
    }

    public final boolean isEnabled() {
        int i = mutationCounter;
        mutationState = (i + 35) % 128;
        boolean z = this.enabled;
        int i2 = i + 37;
        mutationState = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 88 / 0;
        }
        return z;
    }

    @Override
    public final String toString() {
        // Lists the id, title, text, the three lists and the timestamp; token, hint, mode and
        // session data are left out.
        String str = "Auth{id='" + this.authId + '\'' + ", title='" + this.title + '\'' + ", text='" + this.text + '\'' + ", nameValues=" + this.nameValues + ", buttons=" + this.buttons + ", textBoxes=" + this.textBoxes + ", timestamp=" + this.timestamp + '}';
        int i = mutationState + 85;
        mutationCounter = i % 128;
        if (i % 2 != 0) {
            int i2 = 64 / 0;
        }
        return str;
    }
}
