/*
 * Wraps account and identity HTTP endpoints as calls that wait for their result. Each public
 * method turns its arguments into a request body, pairs it with a path and a host, and passes it
 * to the shared ApiInvoker through invokeAPI with the single auth name Bearer. Most methods build
 * a multipart form, adding optional text parts only when a value is present; login, registerUser,
 * generateOtp and checkFullNameValid then deserialize the returned string into a model object.
 * requestRefreshToken sends no body and first replaces the invoker's bearer token, and
 * getGuestToken builds its own Volley JSON request and waits on a RequestFuture. Every method
 * turns an ExecutionException caused by a VolleyError with a network response into an ApiException
 * that carries the status code and the body, and rethrows all other failures unchanged.
 */
package com.dorvavio.api;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.dorvavio.model.FullNameValidResponse;
import com.dorvavio.model.GuestUserTokenResponse;
import com.dorvavio.model.LoginResponse;
import com.dorvavio.model.RefreshTokenResponse;
import com.dorvavio.model.User;
import com.dorvavio.providers.LoggedInUserContentProvider;
import com.dorvavio.services.models.ChangePasswordDetails;
import com.dorvavio.services.models.Credentials;
import com.dorvavio.services.models.LoggedInUser;

import io.swagger.client.ApiException;
import io.swagger.client.ApiInvoker;
import io.swagger.client.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method declares TimeoutException, ExecutionException and InterruptedException, and
 * getGuestToken visibly blocks on a future, so callers should treat each call as blocking and run
 * it where waiting is acceptable.
 */
public class AccountApi {

    /**
     * Invoker taken from ApiInvoker.getInstance() when the object is built. Every method except
     * getGuestToken sends its request through it, and getGuestToken still takes its request queue
     * from getInstance().
     */
    ApiInvoker apiInvoker;
    /**
     * Host used by the endpoints that do not pass a host literal of their own: changePassword,
     * forgotPassword, resendOtp, login, logoff, resetPassword, updateNewUser, updateAudit and
     * checkFullNameValid. Changing it does not move the deletion, registration, OTP, refresh or
     * guest-token calls.
     */
    String baseUrl;

    /**
     * Sets both fields once per instance. Nothing else in the class reassigns them, so every
     * method of one instance uses the same host and invoker.
     */
    public AccountApi() {
        baseUrl = "https://social.example/";
        apiInvoker = ApiInvoker.getInstance();
    }

    /**
     * Prefixes the raw token with the word Bearer and a space, then stores the result on the
     * invoker from getInstance(). For the token abc the stored value is "Bearer abc". The method
     * is static, so it reaches the invoker only through getInstance() and never through the
     * apiInvoker field.
     */
    private static void setBearerToken(String token) {
        String AuthToken = "Bearer " + token;
        ApiInvoker.getInstance().setAuthToken(AuthToken);
    }

    /**
     * Posts the current and new password, together with device and audit details, as a multipart
     * form to the base host. It returns nothing: success means no exception was thrown.
     * changePasswordDetails must be non-null, because its getters are called before any null test.
     */
    public void changePassword(ChangePasswordDetails changePasswordDetails) throws TimeoutException, ExecutionException, InterruptedException, ApiException {
        HttpEntity postBody = null;


        // verify the required parameter 'currentPassword' is set
        if (changePasswordDetails.getCurrentPassword() == null) {
            VolleyError volleyError = new VolleyError("Missing the required parameter 'currentPassword' when calling apiAccountChangePasswordPost", new ApiException(400, "Missing the required parameter 'currentPassword' when calling apiAccountChangePasswordPost"));
        }

        // verify the required parameter 'newPassword' is set
        if (changePasswordDetails.getNewPassword() == null) {
            VolleyError volleyError = new VolleyError("Missing the required parameter 'newPassword' when calling apiAccountChangePasswordPost", new ApiException(400, "Missing the required parameter 'newPassword' when calling apiAccountChangePasswordPost"));
        }

        // create path and map variables
        String path = "api/Account/ChangePassword";

        // query params
        ArrayList<Pair> queryParams = new ArrayList<Pair>();
        // header params
        HashMap<String, String> headerParams = new HashMap<String, String>();
        // form params
        Map<String, String> formParams = new HashMap<String, String>();

        // The list has one entry, so contentTypes.length is 1 and the ternary yields
        // multipart/form-data. The startsWith test below then picks the multipart branch. The
        // application/json default would apply only to an empty list.
        String[] contentTypes = {
                "multipart/form-data"
        };
        String contentType1 = contentTypes.length > 0 ? contentTypes[0] : "application/json";
        String contentType = contentType1;
        if (contentType.startsWith("multipart/form-data")) {
            // Password and device-token parts are added only when the value is non-null. A missing
            // value is left out of the form, not sent as an empty part.
            MultipartEntityBuilder localVarBuilder = MultipartEntityBuilder.create();
            if (changePasswordDetails.getCurrentPassword() != null)
                localVarBuilder.addTextBody("CurrentPassword", ApiInvoker.parameterToString(changePasswordDetails.getCurrentPassword()), ApiInvoker.TEXT_CONTENT_TYPE);
            if (changePasswordDetails.getNewPassword() != null)
                localVarBuilder.addTextBody("NewPassword", ApiInvoker.parameterToString(changePasswordDetails.getNewPassword()), ApiInvoker.TEXT_CONTENT_TYPE);
            if (changePasswordDetails.getDeviceToken() != null)
                localVarBuilder.addTextBody("DeviceToken", ApiInvoker.parameterToString(changePasswordDetails.getDeviceToken()), ApiInvoker.TEXT_CONTENT_TYPE);

            // Platform is always sent as the constant 1, whatever the details object holds.
            localVarBuilder.addTextBody("Platform", ApiInvoker.parameterToString(1), ApiInvoker.TEXT_CONTENT_TYPE);
            // TextUtils.isEmpty is true for both null and the empty string, so a device id of ""
            // produces no DeviceUUID part at all.
            if (!TextUtils.isEmpty(changePasswordDetails.getDeviceId()))
                localVarBuilder.addTextBody("DeviceUUID", ApiInvoker.parameterToString(changePasswordDetails.getDeviceId()), ApiInvoker.TEXT_CONTENT_TYPE);

            if (!TextUtils.isEmpty(changePasswordDetails.getOsVersion()))
                localVarBuilder.addTextBody("OSVersion", ApiInvoker.parameterToString(changePasswordDetails.getOsVersion()), ApiInvoker.TEXT_CONTENT_TYPE);

            if (!TextUtils.isEmpty(changePasswordDetails.getManufacturer()))
                localVarBuilder.addTextBody("Manufacturer", ApiInvoker.parameterToString(changePasswordDetails.getManufacturer()), ApiInvoker.TEXT_CONTENT_TYPE);

            if (!TextUtils.isEmpty(changePasswordDetails.getPhoneModel()))
                localVarBuilder.addTextBody("PhoneModel", ApiInvoker.parameterToString(changePasswordDetails.getPhoneModel()), ApiInvoker.TEXT_CONTENT_TYPE);

            // A version of 0 or below leaves the part out. A positive value such as 57 is sent
            // after conversion by parameterToString.
            if (changePasswordDetails.getDorvavioVersion() > 0)
                localVarBuilder.addTextBody("DorvavioVersion", ApiInvoker.parameterToString(changePasswordDetails.getDorvavioVersion()), ApiInvoker.TEXT_CONTENT_TYPE);

            if (!TextUtils.isEmpty(changePasswordDetails.getIpAddress()))
                localVarBuilder.addTextBody("IpAddress", ApiInvoker.parameterToString(changePasswordDetails.getIpAddress()), ApiInvoker.TEXT_CONTENT_TYPE);
            // build() turns the collected parts into the HttpEntity passed to invokeAPI. On this
            // path formParams stays empty, so the whole body travels in postBody.
            postBody = localVarBuilder.build();
        } else {
            // normal form params
            formParams.put("CurrentPassword", ApiInvoker.parameterToString(changePasswordDetails.getCurrentPassword()));
            formParams.put("NewPassword", ApiInvoker.parameterToString(changePasswordDetails.getNewPassword()));
            formParams.put("DeviceToken", ApiInvoker.parameterToString(changePasswordDetails.getDeviceToken()));
            formParams.put("Platform", ApiInvoker.parameterToString(1));
            formParams.put("DeviceUUID", ApiInvoker.parameterToString(changePasswordDetails.getDeviceId()));
            formParams.put("OSVersion", ApiInvoker.parameterToString(changePasswordDetails.getOsVersion()));
            formParams.put("Manufacturer", ApiInvoker.parameterToString(changePasswordDetails.getManufacturer()));
            formParams.put("PhoneModel", ApiInvoker.parameterToString(changePasswordDetails.getPhoneModel()));
            formParams.put("DorvavioVersion", ApiInvoker.parameterToString(changePasswordDetails.getDorvavioVersion()));
            formParams.put("IpAddress", ApiInvoker.parameterToString(changePasswordDetails.getIpAddress()));
        }

        // Every invokeAPI call in the class passes this same single auth name, including login,
        // which runs before a user has signed in.
        String[] authNames = new String[]{"Bearer"};
        try {
            // The returned string is ignored. Only an exception signals that the password change
            // failed.
            apiInvoker.invokeAPI(baseUrl, path, "POST", queryParams, postBody, headerParams, formParams, contentType, authNames);
        } catch (ApiException ex) {
            // ApiException, InterruptedException and TimeoutException pass through unchanged. Only
            // ExecutionException is translated.
            throw ex;
        } catch (InterruptedException ex) {
            throw ex;
        } catch (ExecutionException ex) {
            // Only a VolleyError cause that carries a network response becomes an ApiException.
            // For example, a 401 reply yields ApiException(401, the Volley message, the body
            // text). The body bytes are decoded with new String(byte[]), which uses the platform
            // default charset.
            if (ex.getCause() instanceof VolleyError) {
                VolleyError volleyError = (VolleyError) ex.getCause();
                if (volleyError.networkResponse != null) {
                    throw new ApiException(volleyError.networkResponse.statusCode, volleyError.getMessage(), new String(volleyError.networkResponse.data));
                }
            }
            // Causes with no response, such as a VolleyError whose networkResponse is null, and
            // causes that are not a VolleyError escape as the original ExecutionException.
            throw ex;
        } catch (TimeoutException ex) {
            throw ex;
        }
    }

    /**
     * Sends the OTP as the single multipart part Otp to a fixed profile host literal instead of
     * baseUrl, and returns nothing on success.
     */
    public void deleteAccount(String OTP) throws TimeoutException, ExecutionException, InterruptedException, ApiException {
        HttpEntity postBody = null;


        // verify the required parameter 'OTP' is set
        if (OTP == null) {
            VolleyError volleyError = new VolleyError("Missing the required parameter 'otp' when calling apiAccountDeletePost", new ApiException(400, "Missing the required parameter 'otp' when calling apiAccountDeletePost"));
        }

        // create path and map variables
        String path = "api/Identity/Delete";

        // query params
        ArrayList<Pair> queryParams = new ArrayList<Pair>();
        // header params
        HashMap<String, String> headerParams = new HashMap<String, String>();
        // form params
        Map<String, String> formParams = new HashMap<String, String>();

        String[] contentTypes = {
                "multipart/form-data"
        };
        // With the one-entry list the multipart branch is taken, so the OTP goes in the entity and
        // formParams stays empty.
        String contentType1 = contentTypes.length > 0 ? contentTypes[0] : "application/json";
        String contentType = contentType1;
        if (contentType.startsWith("multipart/form-data")) {
            MultipartEntityBuilder localVarBuilder = MultipartEntityBuilder.create();
            // If OTP is null the body is built with no parts at all, and the request is still
            // sent.
            if (OTP != null)
                localVarBuilder.addTextBody("Otp", ApiInvoker.parameterToString(OTP), ApiInvoker.TEXT_CONTENT_TYPE);
            postBody = localVarBuilder.build();
        } else {
            // normal form params
            formParams.put("Otp", ApiInvoker.parameterToString(OTP));
        }

        String[] authNames = new String[]{"Bearer"};
        try {
            // This host literal is shared with validateDeletion, so both deletion calls are
            // unaffected by changes to baseUrl.
            apiInvoker.invokeAPI("https://profileapi.example/", path, "POST", queryParams, postBody, headerParams, formParams, contentType, authNames);
        } catch (ApiException ex) {
            throw ex;
        } catch (InterruptedException ex) {
            throw ex;
        } catch (ExecutionException ex) {
            // The same translation as the other methods: a Volley error with a network response
            // becomes an ApiException with its status code and body. Any other cause is rethrown
            // as is.
            if (ex.getCause() instanceof VolleyError) {
                VolleyError volleyError = (VolleyError) ex.getCause();
                if (volleyError.networkResponse != null) {
                    throw new ApiException(volleyError.networkResponse.statusCode, volleyError.getMessage(), new String(volleyError.networkResponse.data));
                }
            }
            throw ex;
        } catch (TimeoutException ex) {
            throw ex;
        }
    }

    /**
     * Sends a country code and mobile number to the base host's forgot-password path. MobileNumber
     * is a Long and reaches the form as text through parameterToString.
     */
    public void forgotPassword(String CountryCode, Long MobileNumber) throws TimeoutException, ExecutionException, InterruptedException, ApiException {
        HttpEntity postBody = null;


        // verify the required parameter 'CountryCode' is set
        if (CountryCode == null) {
            VolleyError volleyError = new VolleyError("Missing the required parameter 'countryCode' when calling apiAccountForgotPasswordPost", new ApiException(400, "Missing the required parameter 'countryCode' when calling apiAccountForgotPasswordPost"));
        }

        // verify the required parameter 'MobileNumber' is set
        if (MobileNumber == null) {
            VolleyError volleyError = new VolleyError("Missing the required parameter 'mobileNumber' when calling apiAccountForgotPasswordPost", new ApiException(400, "Missing the required parameter 'mobileNumber' when calling apiAccountForgotPasswordPost"));
        }

        // create path and map variables
        String path = "api/Account/ForgotPassword";

        // query params
        ArrayList<Pair> queryParams = new ArrayList<Pair>();
        // header params
        HashMap<String, String> headerParams = new HashMap<String, String>();
        // form params
        Map<String, String> formParams = new HashMap<String, String>();

        String[] contentTypes = {
                "multipart/form-data"
        };
        // The one-entry content-type list again resolves to multipart/form-data, so the entity
        // branch below always builds the body as the list stands.
        String contentType1 = contentTypes.length > 0 ? contentTypes[0] : "application/json";
        String contentType = contentType1;
        if (contentType.startsWith("multipart/form-data")) {
            MultipartEntityBuilder localVarBuilder = MultipartEntityBuilder.create();
            // Each of the two values is added only when non-null. If both are null, an empty
            // multipart body is posted.
            if (CountryCode != null)
                localVarBuilder.addTextBody("CountryCode", ApiInvoker.parameterToString(CountryCode), ApiInvoker.TEXT_CONTENT_TYPE);
            if (MobileNumber != null)
                localVarBuilder.addTextBody("MobileNumber", ApiInvoker.parameterToString(MobileNumber), ApiInvoker.TEXT_CONTENT_TYPE);
            postBody = localVarBuilder.build();
        } else {
            // normal form params
            formParams.put("CountryCode", ApiInvoker.parameterToString(CountryCode));
            formParams.put("MobileNumber", ApiInvoker.parameterToString(MobileNumber));
        }

        String[] authNames = new String[]{"Bearer"};
        try {
            // The result is discarded, so a caller learns of failure only through the exceptions
            // below.
            apiInvoker.invokeAPI(baseUrl, path, "POST", queryParams, postBody, headerParams, formParams, contentType, authNames);
        } catch (ApiException ex) {
            throw ex;
        } catch (InterruptedException ex) {
            throw ex;
        } catch (ExecutionException ex) {
            // An HTTP error reply surfaces here as an ExecutionException wrapping a VolleyError,
            // and is re-raised as ApiException with the server's status and body.
            if (ex.getCause() instanceof VolleyError) {
                VolleyError volleyError = (VolleyError) ex.getCause();
                if (volleyError.networkResponse != null) {
                    throw new ApiException(volleyError.networkResponse.statusCode, volleyError.getMessage(), new String(volleyError.networkResponse.data));
                }
            }
            throw ex;
        } catch (TimeoutException ex) {
            throw ex;
        }
    }

    /**
     * Sends the same two fields to the same base host as forgotPassword. Only the path differs, so
     * the server tells the two requests apart by path alone.
     */
    public void resendOtp(String CountryCode, Long MobileNumber) throws TimeoutException, ExecutionException, InterruptedException, ApiException {
        HttpEntity postBody = null;


        // verify the required parameter 'CountryCode' is set
        if (CountryCode == null) {
            VolleyError volleyError = new VolleyError("Missing the required parameter 'countryCode' when calling apiAccountResendOTPPost", new ApiException(400, "Missing the required parameter 'countryCode' when calling apiAccountResendOTPPost"));
        }

        // verify the required parameter 'MobileNumber' is set
        if (MobileNumber == null) {
            VolleyError volleyError = new VolleyError("Missing the required parameter 'mobileNumber' when calling apiAccountResendOTPPost", new ApiException(400, "Missing the required parameter 'mobileNumber' when calling apiAccountResendOTPPost"));
        }

        // create path and map variables
        String path = "api/Account/ForgotPasswordResendOTPNew";

        // query params
        ArrayList<Pair> queryParams = new ArrayList<Pair>();
        // header params
        HashMap<String, String> headerParams = new HashMap<String, String>();
        // form params
        Map<String, String> formParams = new HashMap<String, String>();

        String[] contentTypes = {
                "multipart/form-data"
        };
        // The list has one entry, so contentType is multipart/form-data and the multipart branch
        // builds the body.
        String contentType1 = contentTypes.length > 0 ? contentTypes[0] : "application/json";
        String contentType = contentType1;
        if (contentType.startsWith("multipart/form-data")) {
            MultipartEntityBuilder localVarBuilder = MultipartEntityBuilder.create();
            // A null country code or mobile number is left out of the form instead of being sent
            // empty.
            if (CountryCode != null)
                localVarBuilder.addTextBody("CountryCode", ApiInvoker.parameterToString(CountryCode), ApiInvoker.TEXT_CONTENT_TYPE);
            if (MobileNumber != null)
                localVarBuilder.addTextBody("MobileNumber", ApiInvoker.parameterToString(MobileNumber), ApiInvoker.TEXT_CONTENT_TYPE);
            postBody = localVarBuilder.build();
        } else {
            // normal form params
            formParams.put("CountryCode", ApiInvoker.parameterToString(CountryCode));
            formParams.put("MobileNumber", ApiInvoker.parameterToString(MobileNumber));
        }

        String[] authNames = new String[]{"Bearer"};
        try {
            // The result is ignored, as with forgotPassword.
            apiInvoker.invokeAPI(baseUrl, path, "POST", queryParams, postBody, headerParams, formParams, contentType, authNames);
        } catch (ApiException ex) {
            throw ex;
        } catch (InterruptedException ex) {
            throw ex;
        } catch (ExecutionException ex) {
            // The same unwrapping as elsewhere: a VolleyError with a network response becomes an
            // ApiException with its status code and body, and anything else is rethrown.
            if (ex.getCause() instanceof VolleyError) {
                VolleyError volleyError = (VolleyError) ex.getCause();
                if (volleyError.networkResponse != null) {
                    throw new ApiException(volleyError.networkResponse.statusCode, volleyError.getMessage(), new String(volleyError.networkResponse.data));
                }
            }
            throw ex;
        } catch (TimeoutException ex) {
            throw ex;
        }
    }

    /**
     * Signs in with the given credentials. It returns the deserialized LoginResponse, or null when
     * invokeAPI returns null. credentials must be non-null, because its getters are called
     * unguarded.
     */
    public LoginResponse login(Credentials credentials) throws TimeoutException, ExecutionException, InterruptedException, ApiException {
        HttpEntity postBody = null;

        // resetSession runs first, before any field is read or any request is built, so it takes
        // effect even when the login request later fails.
        apiInvoker.resetSession();

        // verify the required parameter 'Identity' is set
        if (credentials.getIdentity() == null) {
            VolleyError volleyError = new VolleyError("Missing the required parameter 'identity' when calling apiAccountLoginPost", new ApiException(400, "Missing the required parameter 'identity' when calling apiAccountLoginPost"));
        }

        // verify the required parameter 'Password' is set
        if (credentials.getPassword() == null) {
            VolleyError volleyError = new VolleyError("Missing the required parameter 'password' when calling apiAccountLoginPost", new ApiException(400, "Missing the required parameter 'password' when calling apiAccountLoginPost"));
        }

        // create path and map variables
        String path = "api/Account/Login";

        // query params
        ArrayList<Pair> queryParams = new ArrayList<Pair>();
        // header params
        HashMap<String, String> headerParams = new HashMap<String, String>();
        // form params
        Map<String, String> formParams = new HashMap<String, String>();

        String[] contentTypes = {
                "multipart/form-data"
        };
        // The one-entry list selects multipart/form-data, so the body is built by the entity
        // branch below.
        String contentType1 = contentTypes.length > 0 ? contentTypes[0] : "application/json";
        String contentType = contentType1;
        if (contentType.startsWith("multipart/form-data")) {
            MultipartEntityBuilder localVarBuilder = MultipartEntityBuilder.create();
            // CountryCode is included only when non-null, whatever IsMobileNumber says.
            if (credentials.getCountryCode() != null)
                localVarBuilder.addTextBody("CountryCode", ApiInvoker.parameterToString(credentials.getCountryCode()), ApiInvoker.TEXT_CONTENT_TYPE);
            if (credentials.getIdentity() != null)
                localVarBuilder.addTextBody("Identity", ApiInvoker.parameterToString(credentials.getIdentity()), ApiInvoker.TEXT_CONTENT_TYPE);
            // IsMobileNumber is the one credential field added without any null or empty test, so
            // it appears in every multipart login body.
            localVarBuilder.addTextBody("IsMobileNumber", ApiInvoker.parameterToString(credentials.isMobile()), ApiInvoker.TEXT_CONTENT_TYPE);
            if (credentials.getPassword() != null)
                localVarBuilder.addTextBody("Password", ApiInvoker.parameterToString(credentials.getPassword()), ApiInvoker.TEXT_CONTENT_TYPE);
            if (credentials.getDeviceToken() != null)
                localVarBuilder.addTextBody("DeviceToken", ApiInvoker.parameterToString(credentials.getDeviceToken()), ApiInvoker.TEXT_CONTENT_TYPE);

            // Platform is fixed at 1 here too. The device and audit parts that follow use the same
            // rules as changePassword: empty strings and versions of 0 or below are left out.
            localVarBuilder.addTextBody("Platform", ApiInvoker.parameterToString(1), ApiInvoker.TEXT_CONTENT_TYPE);
            if (!TextUtils.isEmpty(credentials.getDeviceId()))
                localVarBuilder.addTextBody("DeviceUUID", ApiInvoker.parameterToString(credentials.getDeviceId()), ApiInvoker.TEXT_CONTENT_TYPE);

            if (!TextUtils.isEmpty(credentials.getOsVersion()))
                localVarBuilder.addTextBody("OSVersion", ApiInvoker.parameterToString(credentials.getOsVersion()), ApiInvoker.TEXT_CONTENT_TYPE);

            if (!TextUtils.isEmpty(credentials.getManufacturer()))
                localVarBuilder.addTextBody("Manufacturer", ApiInvoker.parameterToString(credentials.getManufacturer()), ApiInvoker.TEXT_CONTENT_TYPE);

            if (!TextUtils.isEmpty(credentials.getPhoneModel()))
                localVarBuilder.addTextBody("PhoneModel", ApiInvoker.parameterToString(credentials.getPhoneModel()), ApiInvoker.TEXT_CONTENT_TYPE);

            // A version of 0 or below sends no DorvavioVersion part, while a positive value is
            // sent as text.
            if (credentials.getDorvavioVersion() > 0)
                localVarBuilder.addTextBody("DorvavioVersion", ApiInvoker.parameterToString(credentials.getDorvavioVersion()), ApiInvoker.TEXT_CONTENT_TYPE);

            if (!TextUtils.isEmpty(credentials.getIpAddress()))
                localVarBuilder.addTextBody("IpAddress", ApiInvoker.parameterToString(credentials.getIpAddress()), ApiInvoker.TEXT_CONTENT_TYPE);
            // The entity built here becomes the request body. formParams remains empty on this
            // branch.
            postBody = localVarBuilder.build();
        } else {
            // normal form params
            formParams.put("CountryCode", ApiInvoker.parameterToString(credentials.getCountryCode()));
            formParams.put("Identity", ApiInvoker.parameterToString(credentials.getIdentity()));
            formParams.put("IsMobileNumber", ApiInvoker.parameterToString(credentials.isMobile()));
            formParams.put("Password", ApiInvoker.parameterToString(credentials.getPassword()));
            formParams.put("DeviceToken", ApiInvoker.parameterToString(credentials.getDeviceToken()));
            formParams.put("Platform", ApiInvoker.parameterToString(1));
            formParams.put("DeviceUUID", ApiInvoker.parameterToString(credentials.getDeviceId()));
            formParams.put("OSVersion", ApiInvoker.parameterToString(credentials.getOsVersion()));
            formParams.put("Manufacturer", ApiInvoker.parameterToString(credentials.getManufacturer()));
            formParams.put("PhoneModel", ApiInvoker.parameterToString(credentials.getPhoneModel()));
            formParams.put("DorvavioVersion", ApiInvoker.parameterToString(credentials.getDorvavioVersion()));
            formParams.put("IpAddress", ApiInvoker.parameterToString(credentials.getIpAddress()));
        }

        String[] authNames = new String[]{"Bearer"};
        try {
            // Unlike the methods that return void, the raw response string is kept here so it can
            // be parsed.
            String response = apiInvoker.invokeAPI(baseUrl, path, "POST", queryParams, postBody, headerParams, formParams, contentType, authNames);
            if (response != null) {
                // deserialize receives the response, an empty second argument and the target
                // class, and its result is cast to LoginResponse.
                LoginResponse loginResponse = (LoginResponse) ApiInvoker.deserialize(response, "", LoginResponse.class);
                return loginResponse;
            } else {
                // A null response is handed back as null, so callers must check for it before
                // reading any login field.
                return null;
            }
        } catch (ApiException ex) {
            throw ex;
        } catch (InterruptedException ex) {
            throw ex;
        } catch (ExecutionException ex) {
            // An HTTP failure reply becomes an ApiException with the server's status code and
            // body. A failure with no reply keeps its original ExecutionException.
            if (ex.getCause() instanceof VolleyError) {
                VolleyError volleyError = (VolleyError) ex.getCause();
                if (volleyError.networkResponse != null) {
                    throw new ApiException(volleyError.networkResponse.statusCode, volleyError.getMessage(), new String(volleyError.networkResponse.data));
                }
            }
            throw ex;
        } catch (TimeoutException ex) {
            throw ex;
        }
    }

    /**
     * Logs the device off at the base host. The device token comes from the logged-in user, not
     * from credentials, but credentials must still be non-null for the device and audit fields.
     */
    public void logoff(Credentials credentials) throws TimeoutException, ExecutionException, InterruptedException, ApiException {
        HttpEntity postBody = null;


        // create path and map variables
        String path = "api/Identity/Logoff";

        // query params
        ArrayList<Pair> queryParams = new ArrayList<Pair>();
        // header params
        HashMap<String, String> headerParams = new HashMap<String, String>();
        // form params
        Map<String, String> formParams = new HashMap<String, String>();

        String[] contentTypes = {
                "multipart/form-data"
        };
        String contentType1 = contentTypes.length > 0 ? contentTypes[0] : "application/json";
        String contentType = contentType1;
        // The user is looked up once, before either branch. When no user is logged in, the token
        // part is sent as an empty string instead of being left out.
        LoggedInUser loggedInUser = LoggedInUserContentProvider.getLoggedInUser();

        if (contentType.startsWith("multipart/form-data")) {
            MultipartEntityBuilder localVarBuilder = MultipartEntityBuilder.create();
            // The key here is lower-case deviceToken, while login, changePassword and updateAudit
            // send DeviceToken. This part is added without any null or empty test.
            localVarBuilder.addTextBody("deviceToken", ApiInvoker.parameterToString((loggedInUser != null) ? loggedInUser.getDeviceToken() : ""), ApiInvoker.TEXT_CONTENT_TYPE);
            // Platform is always 1, as in the other device-reporting calls.
            localVarBuilder.addTextBody("Platform", ApiInvoker.parameterToString(1), ApiInvoker.TEXT_CONTENT_TYPE);
            if (!TextUtils.isEmpty(credentials.getDeviceId()))
                localVarBuilder.addTextBody("DeviceUUID", ApiInvoker.parameterToString(credentials.getDeviceId()), ApiInvoker.TEXT_CONTENT_TYPE);

            if (!TextUtils.isEmpty(credentials.getOsVersion()))
                localVarBuilder.addTextBody("OSVersion", ApiInvoker.parameterToString(credentials.getOsVersion()), ApiInvoker.TEXT_CONTENT_TYPE);

            if (!TextUtils.isEmpty(credentials.getManufacturer()))
                localVarBuilder.addTextBody("Manufacturer", ApiInvoker.parameterToString(credentials.getManufacturer()), ApiInvoker.TEXT_CONTENT_TYPE);

            if (!TextUtils.isEmpty(credentials.getPhoneModel()))
                localVarBuilder.addTextBody("PhoneModel", ApiInvoker.parameterToString(credentials.getPhoneModel()), ApiInvoker.TEXT_CONTENT_TYPE);

            // Versions of 0 or below are left out, matching login and updateAudit.
            if (credentials.getDorvavioVersion() > 0)
                localVarBuilder.addTextBody("DorvavioVersion", ApiInvoker.parameterToString(credentials.getDorvavioVersion()), ApiInvoker.TEXT_CONTENT_TYPE);

            if (!TextUtils.isEmpty(credentials.getIpAddress()))
                localVarBuilder.addTextBody("IpAddress", ApiInvoker.parameterToString(credentials.getIpAddress()), ApiInvoker.TEXT_CONTENT_TYPE);
            // The finished entity is the whole body, and formParams stays empty.
            postBody = localVarBuilder.build();
        } else {
            // normal form params
            formParams.put("deviceToken", (loggedInUser != null) ? loggedInUser.getDeviceToken() : "");
            // On the map path every remaining key is put through parameterToString, whatever its
            // value.
            formParams.put("Platform", ApiInvoker.parameterToString(1));
            formParams.put("DeviceUUID", ApiInvoker.parameterToString(credentials.getDeviceId()));
            formParams.put("OSVersion", ApiInvoker.parameterToString(credentials.getOsVersion()));
            formParams.put("Manufacturer", ApiInvoker.parameterToString(credentials.getManufacturer()));
            formParams.put("PhoneModel", ApiInvoker.parameterToString(credentials.getPhoneModel()));
            formParams.put("DorvavioVersion", ApiInvoker.parameterToString(credentials.getDorvavioVersion()));
            formParams.put("IpAddress", ApiInvoker.parameterToString(credentials.getIpAddress()));
        }

        String[] authNames = new String[]{"Bearer"};
        try {
            // The response is ignored, so a completed logoff is signalled only by returning
            // normally.
            apiInvoker.invokeAPI(baseUrl, path, "POST", queryParams, postBody, headerParams, formParams, contentType, authNames);
        } catch (ApiException ex) {
            throw ex;
        } catch (InterruptedException ex) {
            throw ex;
        } catch (ExecutionException ex) {
            // Server error replies become ApiException with their status and body text, and other
            // failures propagate unchanged.
            if (ex.getCause() instanceof VolleyError) {
                VolleyError volleyError = (VolleyError) ex.getCause();
                if (volleyError.networkResponse != null) {
                    throw new ApiException(volleyError.networkResponse.statusCode, volleyError.getMessage(), new String(volleyError.networkResponse.data));
                }
            }
            throw ex;
        } catch (TimeoutException ex) {
            throw ex;
        }
    }

    /**
     * Registers a user on a fixed identity host literal. It returns the deserialized User, or null
     * for a null response. As far as the body goes, each of the six arguments is optional and is
     * left out when null.
     */
    public User registerUser(String UserRegisterId, String Name, String LastName, String HandleText, String DeviceToken, Integer Language) throws TimeoutException, ExecutionException, InterruptedException, ApiException {
        HttpEntity postBody = null;


        // verify the required parameter 'Name' is set
        if (Name == null) {
            VolleyError volleyError = new VolleyError("Missing the required parameter 'name' when calling apiAccountRegisterPost", new ApiException(400, "Missing the required parameter 'name' when calling apiAccountRegisterPost"));
        }

        // create path and map variables
        String path = "api/Identity/RegisterUser/V2";

        // query params
        ArrayList<Pair> queryParams = new ArrayList<Pair>();
        // header params
        HashMap<String, String> headerParams = new HashMap<String, String>();
        // form params
        Map<String, String> formParams = new HashMap<String, String>();

        String[] contentTypes = {
                "multipart/form-data"
        };
        // The one-entry list resolves to multipart/form-data, so registration data goes in the
        // entity.
        String contentType1 = contentTypes.length > 0 ? contentTypes[0] : "application/json";
        String contentType = contentType1;
        if (contentType.startsWith("multipart/form-data")) {
            MultipartEntityBuilder localVarBuilder = MultipartEntityBuilder.create();
            if (UserRegisterId != null)
                localVarBuilder.addTextBody("UserRegisterId", ApiInvoker.parameterToString(UserRegisterId), ApiInvoker.TEXT_CONTENT_TYPE);
            if (Name != null)
                localVarBuilder.addTextBody("Name", ApiInvoker.parameterToString(Name), ApiInvoker.TEXT_CONTENT_TYPE);
            if (LastName != null)
                localVarBuilder.addTextBody("LastName", ApiInvoker.parameterToString(LastName), ApiInvoker.TEXT_CONTENT_TYPE);
            // Language is an Integer, so null leaves it out while 0 is still sent. The handle
            // argument is sent under the key Handle.
            if (Language != null)
                localVarBuilder.addTextBody("Language", ApiInvoker.parameterToString(Language), ApiInvoker.TEXT_CONTENT_TYPE);
            if (HandleText != null)
                localVarBuilder.addTextBody("Handle", ApiInvoker.parameterToString(HandleText), ApiInvoker.TEXT_CONTENT_TYPE);
            if (DeviceToken != null)
                localVarBuilder.addTextBody("DeviceToken", ApiInvoker.parameterToString(DeviceToken), ApiInvoker.TEXT_CONTENT_TYPE);
            // Only the non-null arguments appear in the built entity. If all six are null, the
            // body is empty.
            postBody = localVarBuilder.build();
        } else {
            // normal form params
            formParams.put("UserRegisterId", ApiInvoker.parameterToString(UserRegisterId));
            formParams.put("Name", ApiInvoker.parameterToString(Name));
            formParams.put("LastName", ApiInvoker.parameterToString(LastName));
            formParams.put("Handle", ApiInvoker.parameterToString(HandleText));
            formParams.put("DeviceToken", ApiInvoker.parameterToString(DeviceToken));
            formParams.put("Language", ApiInvoker.parameterToString(Language));
        }

        String[] authNames = new String[]{"Bearer"};
        try {
            // This call uses the identity host literal, not baseUrl, as generateOtp and
            // requestRefreshToken also do.
            String response = apiInvoker.invokeAPI("https://identityapi.example/", path, "POST", queryParams, postBody, headerParams, formParams, contentType, authNames);
            if (response != null) {
                // The response is parsed into User. A null response skips parsing and returns
                // null.
                User userResponse = (User) ApiInvoker.deserialize(response, "", User.class);
                return userResponse;
            } else {
                return null;
            }
        } catch (ApiException ex) {
            throw ex;
        } catch (InterruptedException ex) {
            throw ex;
        } catch (ExecutionException ex) {
            // A reply with an HTTP error status becomes ApiException with that status and the
            // decoded body. Other execution failures are rethrown.
            if (ex.getCause() instanceof VolleyError) {
                VolleyError volleyError = (VolleyError) ex.getCause();
                if (volleyError.networkResponse != null) {
                    throw new ApiException(volleyError.networkResponse.statusCode, volleyError.getMessage(), new String(volleyError.networkResponse.data));
                }
            }
            throw ex;
        } catch (TimeoutException ex) {
            throw ex;
        }
    }

    /**
     * Exchanges the given token for a RefreshTokenResponse from the identity host. Unlike the
     * other calls, it sends no parameters, only the token set on the invoker just before the
     * request.
     */
    public RefreshTokenResponse requestRefreshToken(String newAuthToken) throws TimeoutException, ExecutionException, InterruptedException, ApiException {
        HttpEntity postBody = null;


        // verify the required parameter 'refreshToken' is set
        if (TextUtils.isEmpty(newAuthToken)) {
            VolleyError vre = new VolleyError("Missing the required parameter 'refreshToken' when calling apiAccountRequestTokenPost", new ApiException(400, "Missing the required parameter 'refreshToken' when calling apiAccountRequestTokenPost"));
            // A null or empty token stops here with ApiException 400, before the invoker's token
            // is changed or any request is sent.
            throw new ApiException(400, "Missing the required parameter 'refreshToken' when calling apiAccountRequestTokenPost");
        }

        // The bearer token is replaced before the request is made, and nothing in this method
        // restores the previous value afterwards, whether the call succeeds or fails.
        if (!TextUtils.isEmpty(newAuthToken))
            setBearerToken(newAuthToken);

        // create path and map variables
        String path = "api/Identity/RefreshToken/V4";

        // query params
        ArrayList<Pair> queryParams = new ArrayList<Pair>();
        // header params
        HashMap<String, String> headerParams = new HashMap<String, String>();
        // form params
        HashMap<String, String> formParams = new HashMap<String, String>();

        // The content type is plain JSON, with a null postBody and an empty formParams map, so the
        // request carries no parameters.
        String contentType = "application/json";

        String[] authNames = new String[]{"Bearer"};
        try {
            String response = apiInvoker.invokeAPI("https://identityapi.example/", path, "POST", queryParams, postBody, headerParams, formParams, contentType, authNames);
            // Unlike login, a null response counts as an error here. It becomes ApiException 403
            // with the message retry failed, which the first catch below rethrows unchanged.
            if (response == null) {
                throw new ApiException(403, "retry failed");
            } else {
                // The reply is parsed into RefreshTokenResponse and returned, so a non-null return
                // always comes from a non-null response string.
                RefreshTokenResponse refreshTokenResponse = (RefreshTokenResponse) ApiInvoker.deserialize(response, "", RefreshTokenResponse.class);
                return refreshTokenResponse;
            }
        } catch (ApiException ex) {
            throw ex;
        } catch (InterruptedException ex) {
            throw ex;
        } catch (ExecutionException ex) {
            // HTTP error replies from the refresh endpoint arrive as ApiException with their real
            // status code, which lets callers tell them apart from the 403 raised above for a null
            // response.
            if (ex.getCause() instanceof VolleyError) {
                VolleyError volleyError = (VolleyError) ex.getCause();
                if (volleyError.networkResponse != null) {
                    throw new ApiException(volleyError.networkResponse.statusCode, volleyError.getMessage(), new String(volleyError.networkResponse.data));
                }
            }
            throw ex;
        } catch (TimeoutException ex) {
            throw ex;
        }
    }

    /**
     * Sets a new password using an OTP. MobileNumber is a String here, while forgotPassword and
     * resendOtp take a Long, so callers holding a Long must convert it first.
     */
    public void resetPassword(String CountryCode, String MobileNumber, String Password, Integer OTP) throws TimeoutException, ExecutionException, InterruptedException, ApiException {
        HttpEntity postBody = null;


        // verify the required parameter 'CountryCode' is set
        if (CountryCode == null) {
            VolleyError volleyError = new VolleyError("Missing the required parameter 'countryCode' when calling apiAccountResetPasswordPost", new ApiException(400, "Missing the required parameter 'countryCode' when calling apiAccountResetPasswordPost"));
        }

        // verify the required parameter 'MobileNumber' is set
        if (MobileNumber == null) {
            VolleyError volleyError = new VolleyError("Missing the required parameter 'mobileNumber' when calling apiAccountResetPasswordPost", new ApiException(400, "Missing the required parameter 'mobileNumber' when calling apiAccountResetPasswordPost"));
        }

        // verify the required parameter 'Password' is set
        if (Password == null) {
            VolleyError volleyError = new VolleyError("Missing the required parameter 'password' when calling apiAccountResetPasswordPost", new ApiException(400, "Missing the required parameter 'password' when calling apiAccountResetPasswordPost"));
        }

        // verify the required parameter 'OTP' is set
        if (OTP == null) {
            VolleyError volleyError = new VolleyError("Missing the required parameter 'OTP' when calling apiAccountResetPasswordPost", new ApiException(400, "Missing the required parameter 'OTP' when calling apiAccountResetPasswordPost"));
        }

        // create path and map variables
        String path = "api/Account/ResetPassword";

        // query params
        ArrayList<Pair> queryParams = new ArrayList<Pair>();
        // header params
        HashMap<String, String> headerParams = new HashMap<String, String>();
        // form params
        Map<String, String> formParams = new HashMap<String, String>();

        String[] contentTypes = {
                "multipart/form-data"
        };
        // The one-entry list gives multipart/form-data, so the four fields go into the entity.
        String contentType1 = contentTypes.length > 0 ? contentTypes[0] : "application/json";
        String contentType = contentType1;
        if (contentType.startsWith("multipart/form-data")) {
            MultipartEntityBuilder localVarBuilder = MultipartEntityBuilder.create();
            // Each of the four parts is added only when its argument is non-null. Missing ones are
            // left out, not sent empty.
            if (CountryCode != null)
                localVarBuilder.addTextBody("CountryCode", ApiInvoker.parameterToString(CountryCode), ApiInvoker.TEXT_CONTENT_TYPE);
            if (MobileNumber != null)
                localVarBuilder.addTextBody("MobileNumber", ApiInvoker.parameterToString(MobileNumber), ApiInvoker.TEXT_CONTENT_TYPE);
            if (Password != null)
                localVarBuilder.addTextBody("Password", ApiInvoker.parameterToString(Password), ApiInvoker.TEXT_CONTENT_TYPE);
            // OTP is an Integer and reaches the form as text through parameterToString.
            if (OTP != null)
                localVarBuilder.addTextBody("OTP", ApiInvoker.parameterToString(OTP), ApiInvoker.TEXT_CONTENT_TYPE);
            postBody = localVarBuilder.build();
        } else {
            // normal form params
            formParams.put("CountryCode", ApiInvoker.parameterToString(CountryCode));
            formParams.put("MobileNumber", ApiInvoker.parameterToString(MobileNumber));
            formParams.put("Password", ApiInvoker.parameterToString(Password));
            formParams.put("OTP", ApiInvoker.parameterToString(OTP));
        }

        String[] authNames = new String[]{"Bearer"};
        try {
            // The response is not read, so success is simply the absence of an exception.
            apiInvoker.invokeAPI(baseUrl, path, "POST", queryParams, postBody, headerParams, formParams, contentType, authNames);
        } catch (ApiException ex) {
            throw ex;
        } catch (InterruptedException ex) {
            throw ex;
        } catch (ExecutionException ex) {
            // A failed HTTP reply becomes ApiException with its status and body, and everything
            // else is rethrown unchanged.
            if (ex.getCause() instanceof VolleyError) {
                VolleyError volleyError = (VolleyError) ex.getCause();
                if (volleyError.networkResponse != null) {
                    throw new ApiException(volleyError.networkResponse.statusCode, volleyError.getMessage(), new String(volleyError.networkResponse.data));
                }
            }
            throw ex;
        } catch (TimeoutException ex) {
            throw ex;
        }
    }

    /**
     * Updates a user's id, country code, mobile number and language at the base host. Nothing is
     * checked beforehand: each part is simply left out when its argument is null.
     */
    public void updateNewUser(String Id, String CountryCode, Long MobileNumber, Integer Language) throws TimeoutException, ExecutionException, InterruptedException, ApiException {
        HttpEntity postBody = null;


        // create path and map variables
        String path = "api/Account/UpdateNewUser";

        // query params
        ArrayList<Pair> queryParams = new ArrayList<Pair>();
        // header params
        HashMap<String, String> headerParams = new HashMap<String, String>();
        // form params
        Map<String, String> formParams = new HashMap<String, String>();

        String[] contentTypes = {
                "multipart/form-data"
        };
        // The one-entry list resolves to multipart/form-data, so the entity branch builds the
        // body.
        String contentType1 = contentTypes.length > 0 ? contentTypes[0] : "application/json";
        String contentType = contentType1;
        if (contentType.startsWith("multipart/form-data")) {
            MultipartEntityBuilder localVarBuilder = MultipartEntityBuilder.create();
            // Id is the first multipart part. In the map branch it is put last, which makes no
            // difference to a HashMap.
            if (Id != null)
                localVarBuilder.addTextBody("Id", ApiInvoker.parameterToString(Id), ApiInvoker.TEXT_CONTENT_TYPE);
            if (CountryCode != null)
                localVarBuilder.addTextBody("CountryCode", ApiInvoker.parameterToString(CountryCode), ApiInvoker.TEXT_CONTENT_TYPE);
            if (MobileNumber != null)
                localVarBuilder.addTextBody("MobileNumber", ApiInvoker.parameterToString(MobileNumber), ApiInvoker.TEXT_CONTENT_TYPE);
            if (Language != null)
                localVarBuilder.addTextBody("Language", ApiInvoker.parameterToString(Language), ApiInvoker.TEXT_CONTENT_TYPE);
            postBody = localVarBuilder.build();
        } else {
            // normal form params
            formParams.put("CountryCode", ApiInvoker.parameterToString(CountryCode));
            formParams.put("MobileNumber", ApiInvoker.parameterToString(MobileNumber));
            formParams.put("Language", ApiInvoker.parameterToString(Language));
            formParams.put("Id", ApiInvoker.parameterToString(Id));
        }

        String[] authNames = new String[]{"Bearer"};
        try {
            // The return value is dropped, so only exceptions report a failed update.
            apiInvoker.invokeAPI(baseUrl, path, "POST", queryParams, postBody, headerParams, formParams, contentType, authNames);
        } catch (ApiException ex) {
            throw ex;
        } catch (InterruptedException ex) {
            throw ex;
        } catch (ExecutionException ex) {
            // The same conversion of HTTP error replies into ApiException as every other invokeAPI
            // call here.
            if (ex.getCause() instanceof VolleyError) {
                VolleyError volleyError = (VolleyError) ex.getCause();
                if (volleyError.networkResponse != null) {
                    throw new ApiException(volleyError.networkResponse.statusCode, volleyError.getMessage(), new String(volleyError.networkResponse.data));
                }
            }
            throw ex;
        } catch (TimeoutException ex) {
            throw ex;
        }
    }

    /**
     * Asks the identity host to generate an OTP for a country code and mobile number. It returns
     * the response deserialized as a String, or null if the invoker returned null.
     */
    public String generateOtp(String CountryCode, Long MobileNumber) throws TimeoutException, ExecutionException, InterruptedException, ApiException {
        HttpEntity postBody = null;


        // create path and map variables
        String path = "api/Identity/GenerateOtp/V2";

        // query params
        ArrayList<Pair> queryParams = new ArrayList<Pair>();
        // header params
        HashMap<String, String> headerParams = new HashMap<String, String>();
        // form params
        Map<String, String> formParams = new HashMap<String, String>();

        String[] contentTypes = {
                "multipart/form-data"
        };
        // The one-entry list resolves to multipart/form-data, so the two fields go into the
        // entity.
        String contentType1 = contentTypes.length > 0 ? contentTypes[0] : "application/json";
        String contentType = contentType1;
        if (contentType.startsWith("multipart/form-data")) {
            MultipartEntityBuilder localVarBuilder = MultipartEntityBuilder.create();
            // A null country code or number is left out. No required-parameter checks run before
            // this.
            if (CountryCode != null)
                localVarBuilder.addTextBody("CountryCode", ApiInvoker.parameterToString(CountryCode), ApiInvoker.TEXT_CONTENT_TYPE);
            if (MobileNumber != null)
                localVarBuilder.addTextBody("MobileNumber", ApiInvoker.parameterToString(MobileNumber), ApiInvoker.TEXT_CONTENT_TYPE);
            postBody = localVarBuilder.build();
        } else {
            // normal form params
            formParams.put("CountryCode", ApiInvoker.parameterToString(CountryCode));
            formParams.put("MobileNumber", ApiInvoker.parameterToString(MobileNumber));
        }

        String[] authNames = new String[]{"Bearer"};
        try {
            // The identity host literal is used here instead of baseUrl, unlike forgotPassword,
            // which sends the same two fields to the base host.
            String response = apiInvoker.invokeAPI("https://identityapi.example/", path, "POST", queryParams, postBody, headerParams, formParams, contentType, authNames);
            if (response != null) {
                // The response string is passed through deserialize with String as the target type
                // instead of being returned raw.
                String stringResponse = (String) ApiInvoker.deserialize(response, "", String.class);
                return stringResponse;
            } else {
                return null;
            }
        } catch (ApiException ex) {
            throw ex;
        } catch (InterruptedException ex) {
            throw ex;
        } catch (ExecutionException ex) {
            // An HTTP error reply becomes ApiException with its status and body, and other
            // failures keep their original exception.
            if (ex.getCause() instanceof VolleyError) {
                VolleyError volleyError = (VolleyError) ex.getCause();
                if (volleyError.networkResponse != null) {
                    throw new ApiException(volleyError.networkResponse.statusCode, volleyError.getMessage(), new String(volleyError.networkResponse.data));
                }
            }
            throw ex;
        } catch (TimeoutException ex) {
            throw ex;
        }
    }

    /**
     * Sends only device and audit details, with no identity or password, to the base host. Empty
     * strings and versions of 0 or below are left out, as in login.
     */
    public void updateAudit(Credentials credentials) throws TimeoutException, ExecutionException, InterruptedException, ApiException {
        HttpEntity postBody = null;


        // create path and map variables
        String path = "api/Account/UpdateAudit";

        // query params
        ArrayList<Pair> queryParams = new ArrayList<Pair>();
        // header params
        HashMap<String, String> headerParams = new HashMap<String, String>();
        // form params
        Map<String, String> formParams = new HashMap<String, String>();

        String[] contentTypes = {
                "multipart/form-data"
        };
        // The one-entry list gives multipart/form-data, so the entity branch below runs.
        String contentType1 = contentTypes.length > 0 ? contentTypes[0] : "application/json";
        String contentType = contentType1;
        if (contentType.startsWith("multipart/form-data")) {
            MultipartEntityBuilder localVarBuilder = MultipartEntityBuilder.create();
            // DeviceToken, with a capital D, is included only when non-null, unlike logoff, which
            // always sends a lower-case deviceToken.
            if (credentials.getDeviceToken() != null)
                localVarBuilder.addTextBody("DeviceToken", ApiInvoker.parameterToString(credentials.getDeviceToken()), ApiInvoker.TEXT_CONTENT_TYPE);

            // Platform is the constant 1, as in every other call that reports device details.
            localVarBuilder.addTextBody("Platform", ApiInvoker.parameterToString(1), ApiInvoker.TEXT_CONTENT_TYPE);
            if (!TextUtils.isEmpty(credentials.getDeviceId()))
                localVarBuilder.addTextBody("DeviceUUID", ApiInvoker.parameterToString(credentials.getDeviceId()), ApiInvoker.TEXT_CONTENT_TYPE);

            if (!TextUtils.isEmpty(credentials.getOsVersion()))
                localVarBuilder.addTextBody("OSVersion", ApiInvoker.parameterToString(credentials.getOsVersion()), ApiInvoker.TEXT_CONTENT_TYPE);

            if (!TextUtils.isEmpty(credentials.getManufacturer()))
                localVarBuilder.addTextBody("Manufacturer", ApiInvoker.parameterToString(credentials.getManufacturer()), ApiInvoker.TEXT_CONTENT_TYPE);

            if (!TextUtils.isEmpty(credentials.getPhoneModel()))
                localVarBuilder.addTextBody("PhoneModel", ApiInvoker.parameterToString(credentials.getPhoneModel()), ApiInvoker.TEXT_CONTENT_TYPE);

            if (credentials.getDorvavioVersion() > 0)
                localVarBuilder.addTextBody("DorvavioVersion", ApiInvoker.parameterToString(credentials.getDorvavioVersion()), ApiInvoker.TEXT_CONTENT_TYPE);

            if (!TextUtils.isEmpty(credentials.getIpAddress()))
                localVarBuilder.addTextBody("IpAddress", ApiInvoker.parameterToString(credentials.getIpAddress()), ApiInvoker.TEXT_CONTENT_TYPE);
            // The built entity is the entire body, and formParams stays empty on this path.
            postBody = localVarBuilder.build();
        } else {
            // normal form params
            formParams.put("DeviceToken", ApiInvoker.parameterToString(credentials.getDeviceToken()));
            formParams.put("Platform", ApiInvoker.parameterToString(1));
            formParams.put("DeviceUUID", ApiInvoker.parameterToString(credentials.getDeviceId()));
            formParams.put("OSVersion", ApiInvoker.parameterToString(credentials.getOsVersion()));
            formParams.put("Manufacturer", ApiInvoker.parameterToString(credentials.getManufacturer()));
            formParams.put("PhoneModel", ApiInvoker.parameterToString(credentials.getPhoneModel()));
            formParams.put("DorvavioVersion", ApiInvoker.parameterToString(credentials.getDorvavioVersion()));
            formParams.put("IpAddress", ApiInvoker.parameterToString(credentials.getIpAddress()));
        }

        String[] authNames = new String[]{"Bearer"};
        try {
            // The response is ignored, so the caller learns of failure only through the exceptions
            // below.
            apiInvoker.invokeAPI(baseUrl, path, "POST", queryParams, postBody, headerParams, formParams, contentType, authNames);
        } catch (ApiException ex) {
            throw ex;
        } catch (InterruptedException ex) {
            throw ex;
        } catch (ExecutionException ex) {
            // HTTP error replies are re-raised as ApiException with status and body. All other
            // exceptions pass through as they are.
            if (ex.getCause() instanceof VolleyError) {
                VolleyError volleyError = (VolleyError) ex.getCause();
                if (volleyError.networkResponse != null) {
                    throw new ApiException(volleyError.networkResponse.statusCode, volleyError.getMessage(), new String(volleyError.networkResponse.data));
                }
            }
            throw ex;
        } catch (TimeoutException ex) {
            throw ex;
        }
    }

    /**
     * Sends one FullName part to the base host and returns the parsed FullNameValidResponse, or
     * null when the response is null.
     */
    public FullNameValidResponse checkFullNameValid(String fullName) throws TimeoutException, ExecutionException, InterruptedException, ApiException {
        HttpEntity postBody = null;


        // verify the required parameter 'email' is set
        if (fullName == null) {
            VolleyError volleyError = new VolleyError("Missing the required parameter 'email' when calling apiAccountEmailExistPost", new ApiException(400, "Missing the required parameter 'email' when calling apiAccountEmailExistPost"));
        }

        // create path and map variables
        String path = "api/Account/FullNameRestricted";

        // query params
        ArrayList<Pair> queryParams = new ArrayList<Pair>();
        // header params
        HashMap<String, String> headerParams = new HashMap<String, String>();
        // form params
        Map<String, String> formParams = new HashMap<String, String>();

        String[] contentTypes = {
                "multipart/form-data"
        };
        // The one-entry list resolves to multipart/form-data, so the name goes in the entity.
        String contentType1 = contentTypes.length > 0 ? contentTypes[0] : "application/json";
        String contentType = contentType1;
        if (contentType.startsWith("multipart/form-data")) {
            MultipartEntityBuilder localVarBuilder = MultipartEntityBuilder.create();
            // A null name produces an empty multipart body, and the request is still sent.
            if (fullName != null)
                localVarBuilder.addTextBody("FullName", ApiInvoker.parameterToString(fullName), ApiInvoker.TEXT_CONTENT_TYPE);
            postBody = localVarBuilder.build();
        } else {
            // normal form params
            formParams.put("FullName", ApiInvoker.parameterToString(fullName));
        }

        String[] authNames = new String[]{"Bearer"};
        try {
            // The response string is kept so it can be turned into the result object.
            String response = apiInvoker.invokeAPI(baseUrl, path, "POST", queryParams, postBody, headerParams, formParams, contentType, authNames);
            if (response != null) {
                // Parsing uses the same deserialize call as login, with the target class
                // FullNameValidResponse.
                FullNameValidResponse fullNameValidResponse = (FullNameValidResponse) ApiInvoker.deserialize(response, "", FullNameValidResponse.class);
                return fullNameValidResponse;
            } else {
                return null;
            }
        } catch (ApiException ex) {
            throw ex;
        } catch (InterruptedException ex) {
            throw ex;
        } catch (ExecutionException ex) {
            // An error reply from the server becomes ApiException with its status and body text.
            if (ex.getCause() instanceof VolleyError) {
                VolleyError volleyError = (VolleyError) ex.getCause();
                if (volleyError.networkResponse != null) {
                    throw new ApiException(volleyError.networkResponse.statusCode, volleyError.getMessage(), new String(volleyError.networkResponse.data));
                }
            }
            throw ex;
        } catch (TimeoutException ex) {
            throw ex;
        }
    }

    /**
     * Posts a country code and mobile number, the same body as forgotPassword and resendOtp, but
     * to the profile host literal that deleteAccount also uses. It returns nothing on success.
     */
    public void validateDeletion(String CountryCode, Long MobileNumber) throws TimeoutException, ExecutionException, InterruptedException, ApiException {
        HttpEntity postBody = null;


        // verify the required parameter 'CountryCode' is set
        if (CountryCode == null) {
            VolleyError volleyError = new VolleyError("Missing the required parameter 'countryCode' when calling apiAccountResendOTPPost", new ApiException(400, "Missing the required parameter 'countryCode' when calling apiAccountResendOTPPost"));
        }

        // verify the required parameter 'MobileNumber' is set
        if (MobileNumber == null) {
            VolleyError volleyError = new VolleyError("Missing the required parameter 'mobileNumber' when calling apiAccountResendOTPPost", new ApiException(400, "Missing the required parameter 'mobileNumber' when calling apiAccountResendOTPPost"));
        }

        // create path and map variables
        String path = "api/Identity/ValidateDeletion";

        // query params
        ArrayList<Pair> queryParams = new ArrayList<Pair>();
        // header params
        HashMap<String, String> headerParams = new HashMap<String, String>();
        // form params
        Map<String, String> formParams = new HashMap<String, String>();

        String[] contentTypes = {
                "multipart/form-data"
        };
        // The one-entry list resolves to multipart/form-data, so the entity branch builds the
        // body.
        String contentType1 = contentTypes.length > 0 ? contentTypes[0] : "application/json";
        String contentType = contentType1;
        if (contentType.startsWith("multipart/form-data")) {
            MultipartEntityBuilder localVarBuilder = MultipartEntityBuilder.create();
            // Either value is left out of the form when null.
            if (CountryCode != null)
                localVarBuilder.addTextBody("CountryCode", ApiInvoker.parameterToString(CountryCode), ApiInvoker.TEXT_CONTENT_TYPE);
            if (MobileNumber != null)
                localVarBuilder.addTextBody("MobileNumber", ApiInvoker.parameterToString(MobileNumber), ApiInvoker.TEXT_CONTENT_TYPE);
            postBody = localVarBuilder.build();
        } else {
            // normal form params
            formParams.put("CountryCode", ApiInvoker.parameterToString(CountryCode));
            formParams.put("MobileNumber", ApiInvoker.parameterToString(MobileNumber));
        }

        String[] authNames = new String[]{"Bearer"};
        try {
            // The profile host literal is used here, so this call does not follow baseUrl.
            apiInvoker.invokeAPI("https://profileapi.example/", path, "POST", queryParams, postBody, headerParams, formParams, contentType, authNames);
        } catch (ApiException ex) {
            throw ex;
        } catch (InterruptedException ex) {
            throw ex;
        } catch (ExecutionException ex) {
            // A VolleyError with a network response is re-raised as ApiException carrying that
            // response's status code and body.
            if (ex.getCause() instanceof VolleyError) {
                VolleyError volleyError = (VolleyError) ex.getCause();
                if (volleyError.networkResponse != null) {
                    throw new ApiException(volleyError.networkResponse.statusCode, volleyError.getMessage(), new String(volleyError.networkResponse.data));
                }
            }
            throw ex;
        } catch (TimeoutException ex) {
            throw ex;
        }
    }

    /**
     * Fetches a guest token by posting the given token as JSON directly through Volley, without
     * invokeAPI or its auth names. It returns the deserialized GuestUserTokenResponse.
     */
    public GuestUserTokenResponse getGuestToken(String jwtToken) throws TimeoutException, ExecutionException, InterruptedException, ApiException {

        // verify the jwtToken is set
        if (jwtToken == null) {
            VolleyError volleyError = new VolleyError("Missing the required parameter 'identity' when calling apiAccountVerifyMobilePost", new ApiException(400, "Missing the required parameter 'identity' when calling apiAccountVerifyMobilePost"));
        }

        // header params
        final Map<String, String> headers = new HashMap<String, String>();
        // form params
        Map<String, String> formParams = new HashMap<String, String>();

        final String[] contentTypes = {
                "application/json", "application/x-www-form-urlencoded"
        };
        // The list has two entries, and only the first is used: length 2 is greater than 0, so
        // application/json is selected and the JSON branch runs. The form map is filled only on
        // the other branch.
        String contentType1 = contentTypes.length > 0 ? contentTypes[0] : "application/json";
        final String contentType = contentType1;
        JSONObject postBody = null;
        if (contentType.startsWith("application/json")) {
            try {
                // A null or empty token still yields an empty JSONObject, so the request body is
                // {} rather than absent.
                postBody = new JSONObject();
                if (!TextUtils.isEmpty(jwtToken))
                    postBody.put("token", ApiInvoker.parameterToString(jwtToken));
            } catch (JSONException e) {
                e.printStackTrace();
                // If the body ends up null, Volley's JsonObjectRequest constructor without a
                // method argument issues a GET instead of a POST.
                postBody = null;
            }
        } else {
            // normal form params
            formParams.put("token", ApiInvoker.parameterToString(jwtToken));
        }

        // The Content-Type entry goes into the map that the overridden getHeaders returns below.
        headers.put("Content-Type", contentType);

        try {
            // The future serves as both the success listener and the error listener. A Volley
            // error therefore comes out of get() as an ExecutionException whose cause is the
            // VolleyError, which the catch below unwraps.
            RequestFuture<JSONObject> future = RequestFuture.newFuture();

            // create result in correct type
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(
                    "https://explorerapi.example/explorer/" + "getToken", postBody, future, future) {

                // Passing some request headers
                @Override
                public Map<String, String> getHeaders() {

                    // The method returns the same map instance built above, so any entry put into
                    // headers before the request runs would be sent as well.
                    return headers;
                }

                @Override
                public Priority getPriority() {
                    // HIGH priority lets Volley's queue dispatch this request ahead of queued
                    // requests with lower priority.
                    return Priority.HIGH;
                }
            };

            // Allows a 30000 ms timeout per attempt, one retry, and a backoff multiplier of 1.0.
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    1,
                    1.0F));

            // The request is added to the queue from ApiInvoker.getInstance(), and this enqueue
            // step is what starts it.
            ApiInvoker.getInstance().getRequestQueue().add(jsObjRequest);


            // Blocks the calling thread for at most 30 seconds. After that a TimeoutException
            // propagates through the last catch unchanged.
            JSONObject response = future.get(30, TimeUnit.SECONDS);

            // handle response
            GuestUserTokenResponse guestUserTokenResponse = (GuestUserTokenResponse) ApiInvoker.deserialize(response.toString(), "", GuestUserTokenResponse.class);
            // The JSONObject is converted back to a string and then passed through deserialize, so
            // a successful reply always returns the parsed object and never null.
            return guestUserTokenResponse;

        } catch (ApiException ex) {
            throw ex;
        } catch (InterruptedException ex) {
            throw ex;
        } catch (ExecutionException ex) {
            // As with invokeAPI calls, an error reply with a network response becomes ApiException
            // with its status code and the body decoded in the default charset.
            if (ex.getCause() instanceof VolleyError) {
                VolleyError volleyError = (VolleyError) ex.getCause();
                if (volleyError.networkResponse != null) {
                    throw new ApiException(volleyError.networkResponse.statusCode, volleyError.getMessage(), new String(volleyError.networkResponse.data));
                }
            }
            throw ex;
        } catch (TimeoutException ex) {
            throw ex;
        }
    }

}
