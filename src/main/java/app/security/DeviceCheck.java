/*
 * Single-method contract for device checks that answer through a MessageListener.
 */
package app.security;

/**
 * One device check task. It reports its finding through the listener: 0 when it found nothing,
 * otherwise a non-zero value.
 */
public interface DeviceCheck {
    void check(MessageListener listener);
}
