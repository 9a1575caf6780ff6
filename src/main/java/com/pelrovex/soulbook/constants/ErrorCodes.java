/*
 * Turns server error codes, HTTP failures and exceptions into user-facing text, shown as a toast
 * or a dialog. Network errors come in through handleNetworkError or handleTokenError, which move
 * to the UI thread and branch on the HTTP status before handleSpecificError picks a dialog, a
 * retry dialog or a no-internet toast. Exceptions come in through the showErrorMessage overloads.
 * Every numeric code ends up in getErrorMessage(Context, int) and getResourceId, which choose a
 * string resource. Every member is static and nothing is kept between calls.
 */
package com.pelrovex.soulbook.constants;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.dorvavio.restapi.error.NetworkError;
import com.dorvavio.restapi.models.BaseErrorVO;
import com.dorvavio.restapi.models.ErrorResponse;
import com.dorvavio.services.ApiResponse;
import com.dorvavio.tokenmanager.TokenProvider;
import com.pelrovex.soulbook.base.BaseModel;
import com.pelrovex.soulbook.settings.privacy.DeleteAccountActivity;
import com.pelrovex.soulbook.util.AppDialog;

import in.dorvavio.mobile.R;

import io.swagger.client.ApiException;

import java.util.ArrayList;
import java.util.List;

public class ErrorCodes {
    /**
     * Each constant holds the value its name carries and is matched in getResourceId; values with
     * no case there, such as 100022, 100026 or 200009, get the server-error string.
     */
    public final static int _100001 = 100001;
    public final static int _100002 = 100002;
    public final static int _100003 = 100003;
    public final static int _100004 = 100004;
    public final static int _100005 = 100005;
    public final static int _1000050 = 1000050;
    public final static int _100006 = 100006;
    public final static int _1000061 = 1000061;
    public final static int _100007 = 100007;
    public final static int _100008 = 100008;
    public final static int _100009 = 100009;
    public final static int _100010 = 100010;
    public final static int _100011 = 100011;
    public final static int _100012 = 100012;
    public final static int _100013 = 100013;
    public final static int _100014 = 100014;
    public final static int _100015 = 100015;
    public final static int _100016 = 100016;
    public final static int _100017 = 100017;
    public final static int _100018 = 100018;
    public final static int _100019 = 100019;
    public final static int _100020 = 100020;
    public final static int _100021 = 100021;
    public final static int _100022 = 100022;
    public final static int _100023 = 100023;
    public final static int _100024 = 100024;
    public static final int _100025 = 100025;
    public static final int _100026 = 100026;
    public static final int _100027 = 100027;
    public static final int _100028 = 100028;
    public static final int _100029 = 100029;
    public static final int _100030 = 100030;
    public static final int _100031 = 100031;
    public static final int _100032 = 100032;
    public static final int _100033 = 100033;
    public static final int _100034 = 100034;
    public static final int _100035 = 100035;
    public static final int _100036 = 100036;
    public static final int _100037 = 100037;
    public static final int _100038 = 100038;
    public static final int _100039 = 100039;
    public static final int _100040 = 100040;
    public static final int _100041 = 100041;
    public static final int _100042 = 100042;
    public static final int _100043 = 100043;
    public static final int _100044 = 100044;
    public static final int _100045 = 100045;
    public static final int _100046 = 100046;
    public static final int _100047 = 100047;
    public static final int _100061 = 100061;
    public static final int _100066 = 100066;
    public static final int _100073 = 100073;
    public static final int _100074 = 100074;
    public static final int _100077 = 100077;
    public static final int _200009 = 200009;

    /**
     * Only reads the code from the response; it does not look up any text.
     */
    public static int getCode(ApiResponse apiResponse) {
        return apiResponse.getErrorCode();
    }


    /**
     * A non-null message wins over the code, and the message may be a String or a list. A String
     * is returned as is. A non-empty list is read as an ArrayList and its first element's text is
     * returned. Null comes back when errorVO is null, when the message is some other type, or when
     * it is an empty list.
     */
    public static String getErrorMessage(Context mContext, BaseErrorVO errorVO){
        if (errorVO!=null){
            if (errorVO.getMessage() !=null)
            {
                if (errorVO.getMessage() instanceof String)
                return errorVO.getMessage().toString();
                else if (errorVO.getMessage() instanceof List){
                    // An empty list falls through to return null and does not try the code lookup,
                    // because that lookup runs only when the message itself is null.
                    if (!((List) errorVO.getMessage()).isEmpty()){
                        ArrayList<?> messages = (ArrayList<?>) errorVO.getMessage();
                        return messages.get(0).toString();
                    }
                }
            }
            else{
                // The lookup by errorCode is called twice, once for the null check and once for
                // the value returned.
                if (getErrorMessage(mContext,errorVO.getErrorCode())!=null)
                return getErrorMessage(mContext,errorVO.getErrorCode());
            }
        }
        return null;
    }

    /**
     * Nothing happens if either argument is null. The rest is posted with runOnUiThread because it
     * shows toasts and dialogs.
     */
    public static void handleNetworkError(Activity mContext, NetworkError mError){
        if ((mContext!=null && mError!=null)){
            mContext.runOnUiThread(() -> {
                // Status 401 requests a token refresh and then shows the generic retry dialog
                // instead of a code-specific message. Status 409 is dropped with nothing shown.
                // Any other status goes to handleSpecificError.
                if (mError.getStatusCode()==401){
                    TokenProvider.INSTANCE.refreshTokenFromApi();
                    showRetryError(mContext, mError);
                }else if (mError.getStatusCode() == 409) {
                    return;
                }else{
                    handleSpecificError(mContext,mError);
                }
            });
        }

    }


    /**
     * The caller must already be on the UI thread, as both callers are. If the nested error is an
     * ErrorResponse, its code picks the dialog. Any other non-null payload gets the retry dialog.
     * With no payload, status 0 gives the no-internet toast, and any other status shows nothing.
     */
    private static void handleSpecificError(Activity mContext, NetworkError mError){
        if (mError.getError()!=null && mError.getError().getError() != null) {
            if (mError.getError().getError() instanceof ErrorResponse) {
                ErrorResponse errorResponse = (ErrorResponse) mError.getError().getError();
                showErrorDialog(mContext, errorResponse);
            } else {
                showRetryError(mContext, mError);
            }
        } else if (mError.getStatusCode() == 0) {
            Toast.makeText(mContext, mContext.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Works like handleNetworkError, but statuses 401 and 409 are both dropped without a token
     * refresh or any message.
     */
    public static void handleTokenError(Activity mContext, NetworkError mError){
        if (mContext!=null&&mError!=null){
            if (mError.getStatusCode()!=401 && mError.getStatusCode()!=409)
            {
                mContext.runOnUiThread(() -> handleSpecificError(mContext,mError));
            }
        }
    }

    /**
     * Code 0 gives only a server-error toast and returns before the message is read;
     * showRetryError always takes this branch.
     */
    public static void showErrorDialog(Activity mContext, ErrorResponse errorResponse){
        String errorMsg;
        int errorCode = errorResponse.getCode();
        if (errorCode == 0) {
            if (mContext != null)
                Toast.makeText(mContext, mContext.getString(R.string.server_error), Toast.LENGTH_SHORT).show();
            return;
        }
        // For 422 the server's own message text is shown. Any other code is turned into a string
        // resource through getErrorMessage(Context, int).
        if (errorCode==422){
            errorMsg = errorResponse.getMessage();
        }
        else {
            errorMsg = getErrorMessage(mContext, errorCode);
        }
        // The dialog is skipped once the activity is finishing.
        if (!mContext.isFinishing())
        AppDialog.showMessageOnUiThread(mContext, errorMsg);
    }

    /**
     * A model with a code gets the toast text for that code; a model without one gets the general
     * API error text.
     */
    public static void showErrorMessage(Context mContext, BaseModel model) {
        if (model.hasErrorCode()) {
            int errorCode = model.getCode();
            String errorMessage = getErrorMessage(mContext, errorCode);
            Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(mContext, mContext.getString(R.string.api_general_error), Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds an ErrorResponse with code 0 for showErrorDialog. Its message is copied from the
     * nested error only when that message is a String; otherwise a fixed English text is used.
     */
    public static void showRetryError(Activity mContext, NetworkError mError){
        ErrorResponse nErrorResponse = new ErrorResponse();
        nErrorResponse.setCode(0);
        if (mError.getError()!=null&&mError.getError().getMessage()!=null&&mError.getError().getMessage() instanceof String)
        {
            nErrorResponse.setMessage(mError.getError().getMessage().toString());
        }
        else
            nErrorResponse.setMessage("Something went wrong. Please try again later.");

        showErrorDialog(mContext,nErrorResponse);
    }

    /**
     * Passes the response's exception on to whichever showErrorMessage overload matches the
     * exception's declared type.
     */
    public static void showErrorMessage(Activity mContext, ApiResponse apiResponse) {
        showErrorMessage(mContext, apiResponse.getException());
    }

    /**
     * Follows the same rules as showErrorDialog, but takes the code and message from the
     * exception. Code 0 gives a server-error toast, 422 shows the exception's own message, and any
     * other code is looked up as a string resource.
     */
    public static void showErrorMessage(Activity mContext, ApiException apiException) {
        int errorCode = apiException.getCode();
        String errorMsg;
        if (errorCode == 0) {
            if (mContext != null)
                Toast.makeText(mContext, mContext.getString(R.string.server_error), Toast.LENGTH_SHORT).show();
            return;
        }
        if (errorCode==422){
            errorMsg = apiException.getMessage();
        }
        else {
            errorMsg = getErrorMessage(mContext, errorCode);
        }
        if (!mContext.isFinishing())
            AppDialog.showMessageOnUiThread(mContext, errorMsg);
    }

    /**
     * For example, code 100003 gives password_incorrect when the context is a
     * DeleteAccountActivity, and credential_not_valid through getResourceId from any other
     * context. If the resource id is 0, the code's digits are placed in front of the server-error
     * text.
     */
    public static String getErrorMessage(Context mContext, int code) {
        int id;
        // Comparing the class names' text matches only that exact class, so a subclass of
        // DeleteAccountActivity gets the ordinary message.
        if (code == ErrorCodes._100003 && mContext.getClass().toString().equals(DeleteAccountActivity.class.toString()))
            id = R.string.password_incorrect;
        else
            id = getResourceId(code);
        if (id == 0) {
            return code + mContext.getString(R.string.server_error);
        } else return mContext.getString(id);
    }

    /**
     * Follows the same choice as showErrorMessage(Context, BaseModel) but returns the text instead
     * of showing a toast.
     */
    public static String getErrorMessage(Context mContext, BaseModel model){
        String errorMessage;
        if (model.hasErrorCode()) {
            int errorCode = model.getCode();
            errorMessage = getErrorMessage(mContext, errorCode);
        } else
            errorMessage = mContext.getString(R.string.api_general_error);
        return errorMessage;
    }

    /**
     * Nothing is shown for a null or finishing activity. An ApiException takes the code-based
     * path. For any other exception, a message containing "Connection" or a cause of Volley's
     * NoConnectionError gives the no-internet toast. Any other failure gets a long server-error
     * toast, but only when getApiErrorMsg is true.
     */
    public static void showErrorMessage(Activity mContext, Exception apiException, boolean getApiErrorMsg) {
        if (mContext != null && !mContext.isFinishing()) {
            if (apiException instanceof ApiException) {
                showErrorMessage(mContext, (ApiException) apiException);
            } else {
                // When the message is null, the cause is never checked, so a NoConnectionError
                // cause with no message gets the server-error toast or nothing.
                if (apiException.getMessage() != null) {
                    if (apiException.getMessage().contains(("Connection"))) {
                        Toast.makeText(mContext, mContext.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                    } else if (apiException.getCause() != null && apiException.getCause() instanceof NoConnectionError) {
                        Toast.makeText(mContext, mContext.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                    } else if (getApiErrorMsg) {
                        Toast.makeText(mContext, mContext.getString(R.string.server_error), Toast.LENGTH_LONG).show();
                    }
                } else if (getApiErrorMsg)
                    Toast.makeText(mContext, mContext.getString(R.string.server_error), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Defaults getApiErrorMsg to true, so an exception that is not about the connection always
     * gets the server-error toast.
     */
    public static void showErrorMessage(Activity mContext, Exception apiException) {
        showErrorMessage(mContext, apiException, true);
    }

    /**
     * Maps a server code to a string resource id. A few cases use the bare number instead of the
     * constant of the same value, for example 100044 and 100066. Any code with no case, including
     * 0, gets server_error, so the result is never a code-specific id for an unknown value.
     */
    public static int getResourceId(int statusCode) {
        switch (statusCode) {
            case _100001:
                return R.string.email_exist;
            case _100002:
                return R.string.phone_exist;
            case _100003:
                return R.string.credential_not_valid;
            case _100004:
                return R.string.contact_id_does_not_exist;
            case _100005:
                return R.string.category_null;
            case _1000050:
                return R.string.user_blocked;
            case _100006:
                return R.string.phone_not_exist;
            case _100007:
                return R.string.phone_number_is_not_valid;
            case _100008:
                return R.string.categories_not_selected;
            case _100009:
                return R.string.story_does_not_exist;
            case _100010:
                return R.string.email_id_does_not_exist;
            case _100011:
                return R.string.category_not_exist;
            case _100012:
                return R.string.account_is_no_longer_valid;
            case _100013:
                return R.string.already_friend_with_this_user;
            case _100014:
                return R.string.mobile_number_is_empty;
            case _100015:
                return R.string.picture_id_does_not_exist;
            case _100016:
                return R.string.file_does_not_exist;
            case _100017:
                return R.string.user_does_not_exist;
            case _100018:
                return R.string.all_privacy_settings_does_not_exist;
            case _100019:
                return R.string.all_notification_settings_does_not_exist;
            case _100020:
                return R.string.user_access_restricted;
            case _100021:
                return R.string.profile_not_found;
            case _100023:
                return R.string.post_id_not_valid;
            case _100024:
                return R.string.new_password_error;
            case _100025:
                return R.string.user_already_selected_category;
            case _100027:
                return R.string.current_password_incorrect;
            case _100028:
                return R.string.post_has_been_reported_already;
            case _100029:
                return R.string.user_already_has_site;
            case _100030:
                return R.string.user_doesnt_have_a_site;
            case _100031:
                return R.string.site_not_exist_error;
            case _100033:
                return R.string.country_code_is_empty;
            case _100034:
                return R.string.search_value_is_empty;
            case _100035:
                return R.string.person_not_connected;
            case _100036:
                return R.string.media_does_not_exist;
            case _100037:
                return R.string.person_not_blocked;
            case _100038:
                return R.string.refresh_token_invalid;
            case _100039:
                return R.string.too_many_login_attempt;
            case _100041:
                return R.string.otp_invalid;
            case _100042:
                return R.string.otp_expired;
            case _100043:
                return R.string.no_connection;
            case 100044:
                return R.string.friend_request_has_been_sent_alreadyh;
            case 100045:
                return R.string.preview_not_generated;
            case _100046:
                return R.string.request_already_sent;
            case 100047:
                return R.string.invalid_post_id;
            // Two different codes, 100061 and 1000061, share the same name_exists text.
            case _100061:
            case _1000061:
                return R.string.name_exists;
            case 100066:
                return R.string.mobno_email_exists;
            case _100073:
                return R.string.handle_already_exist;
            case _100074:
                return R.string.handle_already_updated;
            case _100077:
                return R.string.auth_header_missing;
            // Every code not listed above falls back to the generic server-error text.
            default:
                return R.string.server_error;
        }
    }
}
