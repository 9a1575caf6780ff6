/*
 * Signs a number in by calling the identity API's GenerateOtp, VerifyOtp and RegisterUser in that
 * order. It then writes the registration answer's tokens, user id, language and user into the
 * app's preference stores. The OTP comes from the REST server's log through StandIns.lastOtp, so
 * it is only there once the generate call has been logged.
 */
package in.dorvavio.mobile;

import com.dorvavio.Utils.SharedPrefUtils;
import com.dorvavio.model.User;
import com.google.gson.Gson;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.util.LocaleUtils;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A signed-in user: registered at the REST stand-in, its session stored as the sign-in screens store it. */
public final class Session {

    private Session() {
    }

    /**
     * Registers the number in the chosen language (OTP from the stand-in's SMS log) and stores the session as
     * OtpVerification.saveUserSession does; returns the user id.
     */
    public static String signIn(String mobileNumber) throws Exception {
        return signIn(mobileNumber, "Home");
    }

    /** As {@link #signIn(String)}, with the name the user registers. */
    public static String signIn(String mobileNumber, String name) throws Exception {
        JSONObject phone = new JSONObject().put("CountryCode", "+91").put("MobileNumber", mobileNumber);
        post("GenerateOtp/V2", phone);
        // phone gains the Otp entry in place, so VerifyOtp receives the country code, the number
        // and the code in one object.
        JSONObject verified = post("VerifyOtp/V2", phone.put("Otp", StandIns.lastOtp(mobileNumber)));
        JSONObject user = post("RegisterUser/V2", new JSONObject().put("UserRegisterId", verified.getString("userRegisterId"))
                .put("Name", name).put("Language", String.valueOf(LocaleUtils.getInstance().getLanguageIndex())));
        // Each getString throws JSONException if the answer lacks the key, which stops the sign-in
        // partway with the earlier values already stored.
        SoulBookApplication.getInstance().setAuthToken(user.getString("refreshToken"));
        SharedPreferenceUtil.getInstance2().setRefreshToken(user.getString("refreshToken"));
        SharedPrefUtils.getInstance().saveUserToken(user.getString("accessToken"));
        SharedPrefUtils.getInstance().saveChatAccessToken(user.getString("chatAccessToken"));
        SharedPrefUtils.getInstance().saveFeedAccessToken(user.getString("feedAccessToken"));
        SharedPreferenceUtil.getInstance2().setUserId(user.getString("userId"));
        SharedPreferenceUtil.getInstance2().setRadioButtonIndex(Integer.parseInt(user.getString("language")));
        // Gson fills User from the answer's fields that have the same names.
        SharedPreferenceUtil.getInstance2().saveUser(new Gson().fromJson(user.toString(), User.class));
        return user.getString("userId");
    }

    private static JSONObject post(String path, JSONObject body) throws Exception {
        // Callers pass only the last part of the path; api/Identity/ is added here.
        HttpURLConnection c = (HttpURLConnection) new URL("https://identityapi.example/api/Identity/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException for a status of 400 or more, so a rejected call fails
        // here.
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
