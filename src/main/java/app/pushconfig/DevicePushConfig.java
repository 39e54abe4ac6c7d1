/*
 * Mutable holder implementing PushCredentials. The constructor sets the token, sender id and
 * provider, each setter replaces one of them without checks, and each getter returns the stored
 * value.
 */
package app.pushconfig;

import app.security.PushCredentials;

/**
 * The push configuration the device registers with, as the app sets it: token, sender id and
 * push service.
 */
public final class DevicePushConfig implements PushCredentials {
	private String token;
	private String senderId;
	private PushProvider pushProvider;

	public DevicePushConfig(String token, String senderId, PushProvider pushProvider) {
		this.token = token;
		this.senderId = senderId;
		this.pushProvider = pushProvider;
	}

	@Override
	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	@Override
	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	@Override
	public PushProvider getPushConfigType() {
		return pushProvider;
	}

	public void setPushProvider(PushProvider pushProvider) {
		this.pushProvider = pushProvider;
	}

	/**
	 * An empty token counts as no token.
	 */
	@Override
	public boolean hasToken() {
		// null and empty both give false, so calling setToken(null) or setToken with an empty
		// string makes the token read as absent.
		return token != null && !token.isEmpty();
	}
}
