/*
 * Adapts a NotifyBody to the Notification interface by copying its type and text at construction.
 * Later changes to the body are therefore not seen. toString renders Notify{type='...',
 * text='...'}.
 */
package app.security;

import app.sdk.Notification;

final class NotifyMessage implements Notification {
    private String type;
    private String text;
    private static int position = 1;
    private static int sequence;

    NotifyMessage(NotifyBody label) {
        this.type = label.type;
        this.text = label.text;
    }

    @Override
    public String toString() {
        String data = "Notify{" +
                "type='" +
                this.type +
                '\'' +
                ", text='" +
                this.text +
                '\'' +
                '}';
        sequence = (position + 43) % 128;
        if ((position + 43) % 2 != 0) {
            throw null;
        }
        return data;
    }
}
