/*
 * Holds a SIP username and password as public mutable fields.
 */
package nd;

/** A SIP account. */
public class Account {
    public String username;
    public String password;
}
