/*
 * Holds a user's name, email and phone number, fixed at construction; the getters return exactly
 * what the constructor got, nulls included.
 */
package app.config;

/** The user's fields that the chat page receives. */
public class SdkConfig {
    private final String username;
    private final String email;
    private final String phoneNumber;

    public SdkConfig(String username, String email, String phoneNumber) {
        this.username = username;
        this.email = email;
        this.phoneNumber = phoneNumber;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
