// Stand-in for linphone (a SIP and media stack, not served): the core's listener.
package org.linphone.core;

public interface LinphoneCoreListener {
}
