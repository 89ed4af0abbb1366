package nd;

/** A request body of the call API. */
public class DeviceRequest {
}
