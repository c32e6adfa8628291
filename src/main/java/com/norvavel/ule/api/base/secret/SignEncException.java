/*
 * Checked exception for signing or encryption errors, built empty, with a message, or from a
 * Throwable.
 */
package com.norvavel.ule.api.base.secret;

public class SignEncException extends Exception {
    private static final long serialVersionUID = 8564389106566648956L;

    public SignEncException() {
    }

    public SignEncException(String s) {
        super(s);
    }

    public SignEncException(Throwable throwable) {
    }
}
