/*
 * Checked exception carrying only a message, thrown by SdkManager.
 */
package app.voip;

public class SdkException extends Exception {
    public SdkException(String message){
        super(message);
    }
}
