/*
 * Holds the parsed call API answer; its field names match the JSON keys, such as "account" and
 * "sbcs".
 */
package rd;

import nd.Account;
import nd.DeviceAccount;

/** The call API's answer: the account (primary mode) or device account, and the SBCs. */
public class DeviceInfoResponse {
    public Account account;
    public DeviceAccount deviceAccount;
    public String[] sbcs;
}
