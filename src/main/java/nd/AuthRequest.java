/*
 * Pairs an Account with an agent string; CallApi.authenticate sends it as the body.
 */
package nd;

/** A request body of the call API. */
public class AuthRequest {
    public Account account;
    public String agent;
}
