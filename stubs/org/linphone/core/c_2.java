// Stand-in for linphone (a SIP and media stack, not served): the core's exception.
package org.linphone.core;

public class c_2 extends Exception {
    public c_2(String message) {
        super(message);
    }
}
