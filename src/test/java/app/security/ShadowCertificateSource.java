/*
 * getCertificates returns a one-element list holding whatever root StandInSdk stored, so the SDK
 * pins the running server's certificate; a null root yields a list holding null.
 */
package app.security;

import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The wall of CertificateSource (../shared/NOTES.md, "Walls"): it pins a root whose key only the
 * real server holds. Behind the wall, the pinned root is the stand-in server's CA.
 */
@Implements(className = "app.security.CertificateSource")
public class ShadowCertificateSource {
    static volatile X509Certificate root;

    @Implementation
    protected List<X509Certificate> getCertificates() {
        return Collections.singletonList(root);
    }
}
