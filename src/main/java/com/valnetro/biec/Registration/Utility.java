/*
 * Checks an email case-insensitively for text, an @, a domain, a dot and two or more letters, so
 * asha@example fails.
 */
package com.valnetro.biec.Registration;

import java.util.regex.Pattern;

public class Utility {

    private static final Pattern EMAIL_PATTERN =
            Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,}$", Pattern.CASE_INSENSITIVE);

    public static boolean validate(String email) {
        return EMAIL_PATTERN.matcher(email).matches();
    }
}
