/*
 * Retrofit interface: each method builds a Call that sends a request body and yields a
 * DeviceInfoResponse. The deviceId value is put into the URL path, so getDevice and createDevice
 * differ only in HTTP method.
 */
package nd;

import rd.DeviceInfoResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * The call API: SIP credentials by authentication (primary mode) or by device (device mode).
 */
public interface CallApi {
    @POST("auth")
    Call<DeviceInfoResponse> authenticate(@Body AuthRequest request);

    @POST("devices/{deviceId}")
    Call<DeviceInfoResponse> getDevice(@Path("deviceId") String deviceId, @Body DeviceRequest request);

    @PUT("devices/{deviceId}")
    Call<DeviceInfoResponse> createDevice(@Path("deviceId") String deviceId, @Body DeviceRequest request);
}
