/*
 * Allows a step only while the owner's stage is still 0, that is, below 1.
 */
package app.security;

final class ConnectPrecheck implements ReadyCheck {
    final AdapterConfig owner;

    ConnectPrecheck(AdapterConfig adapter) {
        owner = adapter;
    }

    @Override
    public final boolean isReady() {
        return owner.canAdvance(1);
    }
}
