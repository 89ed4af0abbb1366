/*
 * Checks that a value and its signature key are both present; an empty string counts as missing,
 * and nothing beyond presence is checked.
 */
package sd;

import java.security.SignatureException;

public final class Validator {
    /** Throws SignatureException when the value or the key is missing. */
    public static void validate(String value, String key) throws SignatureException {
        if (value == null || value.isEmpty() || key == null || key.isEmpty()) {
            throw new SignatureException("missing value or signature key");
        }
    }
}
