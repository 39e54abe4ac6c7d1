package app.security;

/**
 * Represents a major/minor version for compatibility checks
 */
public final class Version {

    private String value;

    private int major;
    private int minor;

    private Version() {
    }

    /**
     * Creates a Version from a string value.
     *
     * @param value the version string.
     */
    public Version(final String value) {
        this.value = value;

        final String[] temp = value.split("\\.");

        try {
            // A missing or non-numeric first part gives major 1; a missing or non-numeric second
            // part gives minor 0.
            this.major = temp.length > 0 ? Integer.parseInt(temp[0]) : 1;
        } catch (NumberFormatException e) {
            this.major = 1;
        }

        try {
            this.minor = temp.length >= 2 ? Integer.parseInt(temp[1]) : 0;
        } catch (NumberFormatException e) {
            this.minor = 0;
        }
    }

    /**
     * Determines if this version is greater than or equal to the supplied version.
     *
     * @param version the version to compare.
     * @return true if this version is greater than or equal to, false otherwise.
     */
    public final boolean isAtLeast(final Version version) {
        // Major decides first and minor only on a tie, so 2.0 is at least 1.9.
        if (major < version.major) {
            return false;
        }

        if (major > version.major) {
            return true;
        }

        return minor >= version.minor;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof Version)) {
            return false;
        }

        // The source string is ignored, so versions with different text but equal numbers are
        // equal, consistent with hashCode.
        final Version version = (Version) o;

        if (major != version.major) {
            return false;
        }

        if (minor != version.minor) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        int result = 19;

        result = 31 * result + major;
        result = 31 * result + minor;

        return result;
    }

    @Override
    public final String toString() {
        // Returns the string as given, not a rebuilt major and minor.
        return value;
    }

}
