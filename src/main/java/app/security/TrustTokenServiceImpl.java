/*
 * Implements the SDK Service facade on top of one AdapterConfig, which every operation reads or
 * delegates to. Data and signup requests are wrapped in request objects, checked against
 * connection state and field limits, and either failed with an ErrorCode through their callback or
 * appended to buildSyncChain and run. Only requestToken throws for bad arguments. Identity,
 * equality and hashing use the endpoint key, while toString prefers the endpoint label.
 */
package app.security;

import android.util.Log;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.List;

import app.sdk.EmCertResult;
import app.sdk.ErrorCode;
import app.sdk.Service;
import app.sdk.Signup;
import app.sdk.TData;
import app.callback.SignupCallback;
import app.callback.TDataCallback;
import app.callback.TrustTokenCallback;

public final class TrustTokenServiceImpl implements Service {
    private AdapterConfig service;
    private static int stepA;
    private static int stepB = 1;

    public TrustTokenServiceImpl(AdapterConfig serviceConnector) {
        this.service = serviceConnector;
    }

    @Override
    public final String getId() {
        int i = stepB + 27;
        stepA = i % 128;
        if (i % 2 != 0) {
        }
        SdkLog.log(Log.DEBUG, "getServiceId");
        // The endpoint key returned here is also the sole basis of equals and hashCode.
        return this.service.endpoint.key;
    }

    @Override
    public final void requestToken(String str, TrustTokenCallback trustTokenCallback) {
        int i = stepA;
        int i2 = i + 87;
        stepB = i2 % 128;
        if (i2 % 2 == 0) {
        }
        SdkLog.log(Log.DEBUG, "getTrustToken with scope");
        // The callback is checked before the scope, so if both are null the message names the
        // callback.
        if (trustTokenCallback == null) {
            throw new NullPointerException(SdkLog.format("TrustTokenCallback not set"));
        } else if (str != null) {
            // This method returns nothing; the token outcome is left to sendField and the
            // callback.
            this.service.sendField(str, trustTokenCallback);
            int i3 = stepA;
            int i4 = i3 + 101;
            stepB = i4 % 128;
        } else {
            throw new NullPointerException(SdkLog.format("TrustToken scope not set"));
        }
    }

    @Override
    public final boolean isAvailable() {
        int i = stepB + 95;
        stepA = i % 128;
        SdkLog.log(Log.DEBUG, "isRegistered");
        // This is the same readiness check fetchTData requires before it sends anything.
        boolean isReady = this.service.isReady();
        int i2 = stepA + 17;
        stepB = i2 % 128;
        return isReady;
    }

    @Override
    public final EmCertResult getCertResult() {
        List<Certificate> collection;
        SdkLog.log(Log.DEBUG, "getEmCert");
        AdapterConfig serviceConnector2 = this.service;
        ESocketCertificate record = serviceConnector2.tracker.getCertificate();
        // The subject falls back to "" when there is no certificate record.
        String str = record == null ? "" : record.subjectName;
        // The chain bytes are read apart from the record, so the result can have a subject but no
        // certificates. Null bytes and unparsable bytes both yield an empty list.
        byte[] chain = serviceConnector2.tracker.getCertBytes();
        if (chain == null) {
            int i = stepA + 99;
            stepB = i % 128;
            collection = Collections.emptyList();
        } else {
            int i2 = stepA;
            int i3 = i2 + 31;
            stepB = i3 % 128;
            boolean evenStep = false;
            if (i3 % 2 == 0) {
                evenStep = true;
            }
            List<Certificate> parseCertificates = CertificateUtils.parseCertificates(chain);
            if (evenStep) {
                int i4 = 7 / 0;
                collection = parseCertificates;
            } else {
                collection = parseCertificates;
            }
        }
        return new EmCertificate(str, collection);
    }

    @Override
    public final void fetchTData(TData tdata, TDataCallback tDataCallback) {
        SdkLog.log(Log.DEBUG, "tData");
        AdapterConfig serviceConnector2 = this.service;
        ServiceInfo serviceInfo = new ServiceInfo();
        // The TData payload is stored in serviceInfo.serviceId, and the checks below read it from
        // there.
        serviceInfo.serviceId = tdata.getPayload();
        // The request is built before any check so that every failure is reported through its
        // callback instead of thrown.
        DataRequest dataRequest = new DataRequest(serviceConnector2, tDataCallback, serviceInfo, serviceConnector2.scheduler);
        // The checks run in order: connected, ready, payload set, payload size. The first one to
        // fail decides the error.
        if (!serviceConnector2.context.isConnected()) {
            int i = stepA + 41;
            stepB = i % 128;
            dataRequest.fail(ErrorCode.SDK_DISCONNECTED);
            return;
        } else if (!serviceConnector2.isReady()) {
            int i4 = stepA + 65;
            stepB = i4 % 128;
            dataRequest.fail(ErrorCode.SERVICE_UNREGISTERED);
            return;
        } else {
            String payload = serviceInfo.serviceId;
            if (payload == null) {
                // FIELD_NOT_SET is read from a static field, so setMessage changes the message on
                // the same object every later user sees.
                ErrorCode errorCode = ErrorCode.FIELD_NOT_SET;
                errorCode.setMessage(String.format("Field '%s' has not been set", "payload"));
                dataRequest.fail(errorCode);
                return;
            }
            int size = StringUtils.sizeOf(payload);
            // The limit is inclusive: a size of 4096 passes and 4097 fails.
            if (size > 4096) {
                ErrorCode errorCode3 = ErrorCode.FIELD_EXCEEDS_MAX_SIZE;
                errorCode3.setMessage(String.format("Field '%s' exceeds maximum size limit of %s", "payload", "4096 Bytes"));
                dataRequest.fail(errorCode3);
                int i7 = stepA + 71;
                stepB = i7 % 128;
                return;
            }
            // The request runs after whatever steps buildSyncChain supplies.
            serviceConnector2.buildSyncChain().then(dataRequest).run();
            return;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        boolean oddStep;
        boolean matches;
        int i = stepB;
        int i2 = i + 27;
        stepA = i2 % 128;
        if (this == obj) {
            return true;
        } else {
            if (obj instanceof TrustTokenServiceImpl) {
                int i3 = stepB + 67;
                stepA = i3 % 128;
                if (i3 % 2 != 0) {
                    oddStep = true;
                } else {
                    oddStep = false;
                }
                // Two instances are equal when their endpoint keys are equal strings. Any object
                // that is not a TrustTokenServiceImpl, including null, compares unequal.
                String str2 = ((TrustTokenServiceImpl) obj).service.endpoint.key;
                if (oddStep) {
                    str2.equals(this.service.endpoint.key);
                    throw null;
                } else {
                    matches = str2.equals(this.service.endpoint.key);
                }
                if (matches) {
                    return true;
                }
            }
            int i5 = stepB + 85;
            stepA = i5 % 128;
            if (i5 % 2 == 0) {
            }
            return false;
        }
    }

    /**
     * Unlike fetchTData, signup does not require the service to be registered, only connected.
     */
    @Override
    public final void signup(Signup signup, SignupCallback signupCallback) {
        SdkLog.log(Log.DEBUG, "signup");
        AdapterConfig serviceConnector2 = this.service;
        SignupPayload signupPayload = new SignupPayload();
        // Only the code and credential are copied from Signup into the payload sent by the
        // operation.
        signupPayload.code = signup.getSignupCode();
        signupPayload.credential = signup.getCredential();
        SignupOperation signupOperation = new SignupOperation(serviceConnector2, signupCallback, signupPayload, serviceConnector2.scheduler);
        if (!serviceConnector2.context.isConnected()) {
            signupOperation.fail(ErrorCode.SDK_DISCONNECTED);
            int i = stepA + 107;
            stepB = i % 128;
            return;
        }
        // Only the code is checked for null; the credential goes straight to the size check.
        if (signupPayload.code == null) {
            int i2 = stepB + 21;
            stepA = i2 % 128;
            if (i2 % 2 != 0) {
            }
            ErrorCode errorCode = ErrorCode.FIELD_NOT_SET;
            errorCode.setMessage(String.format("Field '%s' has not been set", "signupCode"));
            signupOperation.fail(errorCode);
            return;
        }
        int size = StringUtils.sizeOf(signupPayload.credential);
        // The credential uses the same inclusive 4096 limit as the fetchTData payload.
        if (size > 4096) {
            ErrorCode errorCode2 = ErrorCode.FIELD_EXCEEDS_MAX_SIZE;
            errorCode2.setMessage(String.format("Field '%s' exceeds maximum size limit of %s", "credential", "4096KB"));
            signupOperation.fail(errorCode2);
            return;
        }
        // The signup runs after the sync steps, as in fetchTData.
        serviceConnector2.buildSyncChain().then(signupOperation).run();
    }

    @Override
    public final int hashCode() {
        int i2 = stepB;
        int i3 = i2 + 93;
        stepA = i3 % 128;
        // 527 is 17 times 31, the usual seed-times-multiplier start, so the hash is 527 plus the
        // key's hash. Because equals also uses only the key, the two stay consistent.
        int hashCode = this.service.endpoint.key.hashCode() + 527;
        int i4 = stepB + 109;
        stepA = i4 % 128;
        if (i4 % 2 == 0) {
            return hashCode;
        }
        throw null;
    }

    @Override
    public final String toString() {
        int i;
        char marker;
        boolean hasLabel;
        int i2 = stepB + 7;
        stepA = i2 % 128;
        if (i2 % 2 == 0) {
            i = 4;
        } else {
            i = 18;
        }
        if (i != 4) {
            StringUtils.isEmpty(this.service.endpoint.label);
            throw null;
        }
        // Returns the endpoint label when it is non-empty, otherwise the endpoint key. For
        // example, a null or "" label with key "k1" gives "k1", while label "main" gives "main".
        AdapterConfig serviceConnector2 = this.service;
        String str = serviceConnector2.endpoint.label;
        if (StringUtils.isEmpty(str)) {
            int i4 = stepA + 69;
            stepB = i4 % 128;
            if (i4 % 2 == 0) {
            }
            str = "";
        }
        if (!StringUtils.isEmpty(str)) {
            marker = '3';
        } else {
            marker = 26;
        }
        if (marker != 26) {
            AdapterConfig serviceConnector22 = this.service;
            if (StringUtils.isEmpty(serviceConnector22.endpoint.label)) {
                hasLabel = false;
            } else {
                hasLabel = true;
            }
            if (hasLabel) {
                return serviceConnector22.endpoint.label;
            }
            return "";
        }
        return this.service.endpoint.key;
    }
}
