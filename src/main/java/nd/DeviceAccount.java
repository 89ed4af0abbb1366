/*
 * Holds a device's SIP username and password as public mutable fields.
 */
package nd;

/** The SIP account of a device. */
public class DeviceAccount {
    public String username;
    public String password;
}
