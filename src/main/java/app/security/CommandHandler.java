/*
 * Declares what a handler must offer on top of Validator. Each setter takes a single message or
 * data object, and clear methods exist for payload, range, quota and credentials. There are also
 * no-argument reset, build, seal and copyFrom steps. The interface itself sets no order for these
 * calls.
 */
package app.security;

public interface CommandHandler extends Validator {
    void setExtensions(Extensions value);

    void setTimestamp(AuthResult value);

    void reset();

    void build();

    void seal();

    void copyFrom();

    void setFlags(ForwardSyncDto value);

    void clearPayload();

    void clearRange();

    void clearQuota();

    void setHeader(StringTriple value);

    void clearCredentials();

    void setCredentials(ServiceDirectory value);

    void setServiceInfo(ServiceInfo value);

    void setPayload(ErrorEvent value);

    void setVersion(ConfigEntry value);

    void setMetadata(ContextDto value);

    void setOtpParameters(StoredOtpParameters value);

    void setSchedule(PushRecord value);

    void setRegion(CsrRequest value);

    void setPriority(ClientDescriptor value);

    void setQuota(BaseMessage value);

    void setLabel(NotifyBody value);

    void setRange(Range value);

    void setColor(KeyValuePair value);
}
