// Stand-in for linphone (a SIP and media stack, not served): the core's exception.
package org.linphone.core;

public class LinphoneCoreException extends Exception {
    public LinphoneCoreException(String message) {
        super(message);
    }
}
