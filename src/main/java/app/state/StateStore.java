package app.state;

import app.pushconfig.DevicePushConfig;

/**
 * The state store in use by the SDK: the push configuration the device registers with.
 */
public interface StateStore {
    /**
     * A copy of the push configuration in use; changing it changes nothing until it is passed to
     * {@link #updateConfig}.
     */
    DevicePushConfig getCurrentConfig();

    /**
     * Makes the given push configuration the one in use and has the push state sent again.
     */
    void updateConfig(DevicePushConfig config);
}
