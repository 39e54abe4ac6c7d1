/*
 * Declares a current-date source and an expiry computed from StoredOtpParameters.
 */
package app.security;

import java.util.Date;

public interface CertDateProvider {
    Date getCurrentDate();
    Date calculateExpiry(StoredOtpParameters lifetime);
}
