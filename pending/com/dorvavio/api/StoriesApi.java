/*
 * Wraps the story endpoints of two remote services in blocking Java calls that share one
 * ApiInvoker. Each method builds a relative path and empty query and header maps, and picks a
 * content type from a one-element array. For multipart types it packs each non-null argument into
 * a UTF-8 text part; otherwise it fills a form map. It then calls invokeAPI with the "Bearer" auth
 * name and deserializes the returned string into a model object, or returns null when the string
 * is null. Failures are funnelled through one shared pattern: an ExecutionException whose cause is
 * a VolleyError carrying a network response is rethrown as an ApiException holding the status code
 * and body.
 */
package com.dorvavio.api;

import com.android.volley.VolleyError;
import com.dorvavio.model.ConnectionStoryResponse;
import com.dorvavio.model.MyStory;
import com.dorvavio.model.StoryResponse;
import com.dorvavio.model.StoryViewsResponse;

import io.swagger.client.ApiException;
import io.swagger.client.ApiInvoker;
import io.swagger.client.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * Keeps no per-call state; the only fields are the two base URLs and the invoker, so methods do
 * not depend on each other and may be called in any order on one instance.
 */
public class StoriesApi {

    /**
     * Base URL for every api/Stories route: add, delete, list own stories, renew token, mark
     * viewed and publish.
     */
    String socialBaseUrl = "https://social.example/";
    /**
     * Base URL used only by getConnectionStories and getStoryViews, whose paths start with story/
     * rather than api/Stories.
     */
    String chatBaseUrl = "https://chatapi.example/bffApi/";

    /**
     * Obtained once when the object is built and reused by every method, so all requests go
     * through the same invoker.
     */
    ApiInvoker apiInvoker = ApiInvoker.getInstance();

    /**
     * Posts a new story to api/Stories/Add as multipart text parts and returns the parsed
     * StoryResponse, or null if the invoker returns no body. Only the file name is sent as text
     * here; no file bytes are attached by this method.
     */
    public StoryResponse addStory (Integer mediaType, String title, String text, String backgroundColor, String fileName, Integer validForHours) throws TimeoutException, ExecutionException, InterruptedException, ApiException {
        // the error for a missing 'mediaType' is created but not thrown
        if (mediaType == null) {
            new VolleyError("Missing the required parameter 'mediaType' when calling apiStoriesAddPost", new ApiException(400, "Missing the required parameter 'mediaType' when calling apiStoriesAddPost"));
        }

        // create path and map variables
        String path = "api/Stories/Add";

        // query params
        List<Pair> queryParams = new ArrayList<Pair>();
        // header params
        Map<String, String> headerParams = new HashMap<String, String>();
        // form params
        Map<String, String> formParams = new HashMap<String, String>();

        // With a single entry the ternary below always yields multipart/form-data, so the request
        // body is built by the multipart branch.
        String[] contentTypes = {
            "multipart/form-data"
        };
        String contentType = contentTypes.length > 0 ? contentTypes[0] : "application/json";

        HttpEntity httpEntity;
        // Every part is guarded by its own null check, so a null argument adds no part at all
        // instead of an empty or placeholder value.
        if (contentType.startsWith("multipart/form-data")) {
            MultipartEntityBuilder localVarBuilder = MultipartEntityBuilder.create();
            if (title != null) {
                // Each value is turned into a string by parameterToString and tagged
                // TEXT_PLAIN_UTF8; for example title "Hi" becomes a part named Title holding "Hi".
                localVarBuilder.addTextBody("Title", ApiInvoker.parameterToString(title), ApiInvoker.TEXT_PLAIN_UTF8);
            }
            if (text != null) {
                localVarBuilder.addTextBody("Text", ApiInvoker.parameterToString(text), ApiInvoker.TEXT_PLAIN_UTF8);
            }
            if (backgroundColor != null) {
                localVarBuilder.addTextBody("BackgroundColor", ApiInvoker.parameterToString(backgroundColor), ApiInvoker.TEXT_PLAIN_UTF8);
            }
            // MediaType is converted the same way; an Integer such as 2 is sent as the text of
            // that number.
            if (mediaType != null) {
                localVarBuilder.addTextBody("MediaType", ApiInvoker.parameterToString(mediaType), ApiInvoker.TEXT_PLAIN_UTF8);
            }
            if (fileName != null) {
                localVarBuilder.addTextBody("FileName", ApiInvoker.parameterToString(fileName), ApiInvoker.TEXT_PLAIN_UTF8);
            }
            if (validForHours != null) {
                // The server matches on the part name "ValidForhour" exactly as spelled, so it
                // must stay in step with the server even though the Java parameter is
                // validForHours; 24 would go out as the text of 24.
                localVarBuilder.addTextBody("ValidForhour", ApiInvoker.parameterToString(validForHours), ApiInvoker.TEXT_PLAIN_UTF8);
            }

            // The built entity becomes the request body; formParams stays empty on this path and
            // is still passed to invokeAPI.
            httpEntity = localVarBuilder.build();
        } else {
            // In this branch all six entries are written unconditionally, including ones whose
            // argument is null, and the body entity is left null so the map carries the data.
            formParams.put("Title", ApiInvoker.parameterToString(title));
            formParams.put("Text", ApiInvoker.parameterToString(text));
            formParams.put("BackgroundColor", ApiInvoker.parameterToString(backgroundColor));
            formParams.put("MediaType", ApiInvoker.parameterToString(mediaType));
            formParams.put("FileName", ApiInvoker.parameterToString(fileName));
            formParams.put("ValidForhour", ApiInvoker.parameterToString(validForHours));
            httpEntity = null;
        }

        try {
            // Sends a POST with the entity and the "Bearer" auth name; the reply comes back as a
            // raw string that may be null.
            String localVarResponse = apiInvoker.invokeAPI(socialBaseUrl, path, "POST", queryParams, httpEntity, headerParams, formParams, contentType, new String[] {"Bearer"});
            if (localVarResponse != null){
                // An empty container type tells deserialize to build one StoryResponse object
                // rather than a list.
                return (StoryResponse) ApiInvoker.deserialize(localVarResponse, "", StoryResponse.class);
            }
            // A null reply gives a null result, so callers must check before using it.
            return null;
        } catch (ApiException e) {
            // ApiException and InterruptedException are passed up unchanged; the catch blocks
            // exist only so the ExecutionException case can be handled in between.
            throw e;
        } catch (InterruptedException e) {
            throw e;
        } catch (ExecutionException e) {
            // Only an ExecutionException caused by a VolleyError that carries a networkResponse is
            // converted; for example a 404 reply with body "not found" surfaces as ApiException
            // with code 404 and that body text.
            if(e.getCause() instanceof VolleyError) {
                VolleyError volleyError = (VolleyError) e.getCause();
                if(volleyError.networkResponse != null) {
                    // The response bytes are turned into text with new String(byte[]), which uses
                    // the platform default charset.
                    throw new ApiException(volleyError.networkResponse.statusCode, volleyError.getMessage(), new String(volleyError.networkResponse.data));
                }
            }
            // Any other cause, or a VolleyError without a network response, leaves the original
            // ExecutionException to propagate.
            throw e;
        } catch (TimeoutException e) {
            // A timeout from the invoker reaches the caller unchanged.
            throw e;
        }
    }

    /**
     * Remove Story
     *
     * @param storyId id of the story
     */
    public void deleteStory(String storyId) throws TimeoutException, ExecutionException, InterruptedException, ApiException {
        // the error for a missing 'storyId' is created but not thrown
        if (storyId == null) {
            new VolleyError("Missing the required parameter 'storyId' when calling apiStoriesDeletePost", new ApiException(400, "Missing the required parameter 'storyId' when calling apiStoriesDeletePost"));
        }

        // create path and map variables
        String path = "api/Stories/Delete";

        // query params
        List<Pair> queryParams = new ArrayList<Pair>();
        // header params
        Map<String, String> headerParams = new HashMap<String, String>();
        // form params
        Map<String, String> formParams = new HashMap<String, String>();

        // One multipart entry again, so the storyId text part below is always the body.
        String[] contentTypes = {
            "multipart/form-data"
        };
        String contentType = contentTypes.length > 0 ? contentTypes[0] : "application/json";

        HttpEntity httpEntity;
        if (contentType.startsWith("multipart/form-data")) {
            MultipartEntityBuilder localVarBuilder = MultipartEntityBuilder.create();
            if (storyId != null) {
                // The part name here is lowercase "storyId", unlike "StoryId" in renewMediaToken;
                // each must match what its endpoint expects.
                localVarBuilder.addTextBody("storyId", ApiInvoker.parameterToString(storyId), ApiInvoker.TEXT_PLAIN_UTF8);
            }

            httpEntity = localVarBuilder.build();
        } else {
            formParams.put("storyId", ApiInvoker.parameterToString(storyId));
            httpEntity = null;
        }

        try {
            // The reply string is ignored, so a normal return means only that invokeAPI did not
            // throw.
            apiInvoker.invokeAPI(socialBaseUrl, path, "POST", queryParams, httpEntity, headerParams, formParams, contentType, new String[] {"Bearer"});
        } catch (ApiException e) {
            throw e;
        } catch (InterruptedException e) {
            throw e;
        } catch (ExecutionException e) {
            // Same conversion as in addStory: the HTTP status and body from the VolleyError are
            // carried into an ApiException.
            if(e.getCause() instanceof VolleyError) {
                VolleyError volleyError = (VolleyError) e.getCause();
                if(volleyError.networkResponse != null) {
                    throw new ApiException(volleyError.networkResponse.statusCode, volleyError.getMessage(), new String(volleyError.networkResponse.data));
                }
            }
            throw e;
        } catch (TimeoutException e) {
            throw e;
        }
    }

    /**
     * Get Others stories
     *
     * @return ConnectionStoryResponse
     */
    public ConnectionStoryResponse getConnectionStories () throws TimeoutException, ExecutionException, InterruptedException, ApiException {

        // create path and map variables
        String path = "story/getStories";

        // query params
        List<Pair> queryParams = new ArrayList<Pair>();
        // header params
        Map<String, String> headerParams = new HashMap<String, String>();
        // form params
        Map<String, String> formParams = new HashMap<String, String>();

        // The JSON type makes the startsWith check false, so no body entity is created for this
        // GET.
        String[] contentTypes = {
            "application/json"
        };
        String contentType = contentTypes.length > 0 ? contentTypes[0] : "application/json";

        HttpEntity httpEntity;
        // This multipart branch would build an empty body; with the JSON type above it is not
        // reached.
        if (contentType.startsWith("multipart/form-data")) {
            MultipartEntityBuilder localVarBuilder = MultipartEntityBuilder.create();

            httpEntity = localVarBuilder.build();
        } else {
            httpEntity = null;
        }

        try {
            // Goes to chatBaseUrl with GET and no parameters; the caller's identity can only come
            // through the Bearer auth the invoker applies.
            String localVarResponse = apiInvoker.invokeAPI(chatBaseUrl, path, "GET", queryParams, httpEntity, headerParams, formParams, contentType, new String[] {"Bearer"});
            if (localVarResponse != null){
                // Parsed as a single ConnectionStoryResponse object because the container type is
                // empty.
                return (ConnectionStoryResponse) ApiInvoker.deserialize(localVarResponse, "", ConnectionStoryResponse.class);
            }
            return null;
        } catch (ApiException e) {
            throw e;
        } catch (InterruptedException e) {
            throw e;
        } catch (ExecutionException e) {
            // Same error mapping as the other methods: HTTP failures become ApiException with
            // status and body.
            if(e.getCause() instanceof VolleyError) {
                VolleyError volleyError = (VolleyError) e.getCause();
                if(volleyError.networkResponse != null) {
                    throw new ApiException(volleyError.networkResponse.statusCode, volleyError.getMessage(), new String(volleyError.networkResponse.data));
                }
            }
            throw e;
        } catch (TimeoutException e) {
            throw e;
        }
    }

    /**
     * Get My Stories
     *
     * @return List<MyStory>
     */
    public List<MyStory> getMyStories () throws TimeoutException, ExecutionException, InterruptedException, ApiException {

        // create path and map variables
        String path = "api/Stories/GetMine";

        // query params
        List<Pair> queryParams = new ArrayList<Pair>();
        // header params
        Map<String, String> headerParams = new HashMap<String, String>();
        // form params
        Map<String, String> formParams = new HashMap<String, String>();

        // JSON content type again, so the request has no body and formParams stays empty.
        String[] contentTypes = {
            "application/json"
        };
        String contentType = contentTypes.length > 0 ? contentTypes[0] : "application/json";

        HttpEntity httpEntity;
        if (contentType.startsWith("multipart/form-data")) {
            MultipartEntityBuilder localVarBuilder = MultipartEntityBuilder.create();

            httpEntity = localVarBuilder.build();
        } else {
            httpEntity = null;
        }

        try {
            // Unlike the connection list, this GET goes to socialBaseUrl under
            // api/Stories/GetMine.
            String localVarResponse = apiInvoker.invokeAPI(socialBaseUrl, path, "GET", queryParams, httpEntity, headerParams, formParams, contentType, new String[] {"Bearer"});
            if (localVarResponse != null){
                // The "array" container type makes deserialize return a list whose elements are
                // MyStory; the cast to List<MyStory> is unchecked, so a wrong element type would
                // only show up when the list is read.
                return (List<MyStory>) ApiInvoker.deserialize(localVarResponse, "array", MyStory.class);
            }
            return null;
        } catch (ApiException e) {
            throw e;
        } catch (InterruptedException e) {
            throw e;
        } catch (ExecutionException e) {
            // A VolleyError with a network response is turned into ApiException; any other failure
            // keeps its original type.
            if(e.getCause() instanceof VolleyError) {
                VolleyError volleyError = (VolleyError) e.getCause();
                if(volleyError.networkResponse != null) {
                    throw new ApiException(volleyError.networkResponse.statusCode, volleyError.getMessage(), new String(volleyError.networkResponse.data));
                }
            }
            throw e;
        } catch (TimeoutException e) {
            throw e;
        }
    }

    /**
     * Update Media Token of Story
     *
     * @param storyId id of the story
     * @return StoryResponse
     */
    public StoryResponse renewMediaToken (String storyId) throws TimeoutException, ExecutionException, InterruptedException, ApiException {
        // the error for a missing 'storyId' is created but not thrown
        if (storyId == null) {
            new VolleyError("Missing the required parameter 'storyId' when calling apiStoriesRenewMediaTokenPost", new ApiException(400, "Missing the required parameter 'storyId' when calling apiStoriesRenewMediaTokenPost"));
        }

        // create path and map variables
        String path = "api/Stories/RenewMediaToken";

        // query params
        List<Pair> queryParams = new ArrayList<Pair>();
        // header params
        Map<String, String> headerParams = new HashMap<String, String>();
        // form params
        Map<String, String> formParams = new HashMap<String, String>();

        // Multipart again, so storyId travels as a text part rather than in the path or query.
        String[] contentTypes = {
            "multipart/form-data"
        };
        String contentType = contentTypes.length > 0 ? contentTypes[0] : "application/json";

        HttpEntity httpEntity;
        if (contentType.startsWith("multipart/form-data")) {
            MultipartEntityBuilder localVarBuilder = MultipartEntityBuilder.create();
            if (storyId != null) {
                // Uses the capitalised part name "StoryId", which differs from the lowercase name
                // used by delete, view and publish.
                localVarBuilder.addTextBody("StoryId", ApiInvoker.parameterToString(storyId), ApiInvoker.TEXT_PLAIN_UTF8);
            }

            httpEntity = localVarBuilder.build();
        } else {
            formParams.put("StoryId", ApiInvoker.parameterToString(storyId));
            httpEntity = null;
        }

        try {
            // POST to api/Stories/RenewMediaToken; the reply, when present, is parsed into the
            // same StoryResponse type that addStory returns.
            String localVarResponse = apiInvoker.invokeAPI(socialBaseUrl, path, "POST", queryParams, httpEntity, headerParams, formParams, contentType, new String[] {"Bearer"});
            if (localVarResponse != null){
                // Parsed as one object with an empty container type.
                return (StoryResponse) ApiInvoker.deserialize(localVarResponse, "", StoryResponse.class);
            }
            return null;
        } catch (ApiException e) {
            throw e;
        } catch (InterruptedException e) {
            throw e;
        } catch (ExecutionException e) {
            // Same HTTP-error conversion as the other methods.
            if(e.getCause() instanceof VolleyError) {
                VolleyError volleyError = (VolleyError) e.getCause();
                if(volleyError.networkResponse != null) {
                    throw new ApiException(volleyError.networkResponse.statusCode, volleyError.getMessage(), new String(volleyError.networkResponse.data));
                }
            }
            throw e;
        } catch (TimeoutException e) {
            throw e;
        }
    }

    /**
     * Mark Story as viewed
     *
     * @param storyId id of the story
     */
    public void markViewedBy (String storyId) throws TimeoutException, ExecutionException, InterruptedException, ApiException {
        // the error for a missing 'storyId' is created but not thrown
        if (storyId == null) {
            new VolleyError("Missing the required parameter 'storyId' when calling apiStoriesViewedByPost", new ApiException(400, "Missing the required parameter 'storyId' when calling apiStoriesViewedByPost"));
        }

        // create path and map variables
        String path = "api/Stories/ViewedBy";

        // query params
        List<Pair> queryParams = new ArrayList<Pair>();
        // header params
        Map<String, String> headerParams = new HashMap<String, String>();
        // form params
        Map<String, String> formParams = new HashMap<String, String>();

        // Single multipart entry, so the body is always the multipart entity built below.
        String[] contentTypes = {
            "multipart/form-data"
        };
        String contentType = contentTypes.length > 0 ? contentTypes[0] : "application/json";

        HttpEntity httpEntity;
        if (contentType.startsWith("multipart/form-data")) {
            MultipartEntityBuilder localVarBuilder = MultipartEntityBuilder.create();
            if (storyId != null) {
                // Sent under lowercase "storyId", matching deleteStory and publishStory.
                localVarBuilder.addTextBody("storyId", ApiInvoker.parameterToString(storyId), ApiInvoker.TEXT_PLAIN_UTF8);
            }

            httpEntity = localVarBuilder.build();
        } else {
            formParams.put("storyId", ApiInvoker.parameterToString(storyId));
            httpEntity = null;
        }

        try {
            // The reply body is dropped; success is signalled only by returning without an
            // exception.
            apiInvoker.invokeAPI(socialBaseUrl, path, "POST", queryParams, httpEntity, headerParams, formParams, contentType, new String[] {"Bearer"});
        } catch (ApiException e) {
            throw e;
        } catch (InterruptedException e) {
            throw e;
        } catch (ExecutionException e) {
            // HTTP error replies are reported as ApiException with the server's status and body.
            if(e.getCause() instanceof VolleyError) {
                VolleyError volleyError = (VolleyError) e.getCause();
                if(volleyError.networkResponse != null) {
                    throw new ApiException(volleyError.networkResponse.statusCode, volleyError.getMessage(), new String(volleyError.networkResponse.data));
                }
            }
            throw e;
        } catch (TimeoutException e) {
            throw e;
        }
    }

    /**
     * Get Story Views
     *
     * @param storyId id of the story
     * @return StoryViewsResponse
     */
    public StoryViewsResponse getStoryViews (String storyId) throws TimeoutException, ExecutionException, InterruptedException, ApiException {
        // the error for a missing 'storyId' is created but not thrown
        if (storyId == null) {
            new VolleyError("Missing the required parameter 'storyId' when calling apiStoriesViewsGet", new ApiException(400, "Missing the required parameter 'storyId' when calling apiStoriesViewsGet"));
        }

        // create path and map variables
        String path = "story/getStoryInfo/" + storyId;

        // query params
        List<Pair> queryParams = new ArrayList<Pair>();
        // header params
        Map<String, String> headerParams = new HashMap<String, String>();
        // form params
        Map<String, String> formParams = new HashMap<String, String>();

        // JSON type, so this GET sends no body and the id travels only in the path.
        String[] contentTypes = {
            "application/json"
        };
        String contentType = contentTypes.length > 0 ? contentTypes[0] : "application/json";

        HttpEntity httpEntity;
        if (contentType.startsWith("multipart/form-data")) {
            MultipartEntityBuilder localVarBuilder = MultipartEntityBuilder.create();

            httpEntity = localVarBuilder.build();
        } else {
            httpEntity = null;
        }

        try {
            // Sent to chatBaseUrl, like getConnectionStories, rather than to the api/Stories host.
            String localVarResponse = apiInvoker.invokeAPI(chatBaseUrl, path, "GET", queryParams, httpEntity, headerParams, formParams, contentType, new String[] {"Bearer"});
            if (localVarResponse != null){
                // Parsed as a single StoryViewsResponse object.
                return (StoryViewsResponse) ApiInvoker.deserialize(localVarResponse, "", StoryViewsResponse.class);
            }
            return null;
        } catch (ApiException e) {
            throw e;
        } catch (InterruptedException e) {
            throw e;
        } catch (ExecutionException e) {
            // Failures with a network response become ApiException carrying the status code and
            // decoded body.
            if(e.getCause() instanceof VolleyError) {
                VolleyError volleyError = (VolleyError) e.getCause();
                if(volleyError.networkResponse != null) {
                    throw new ApiException(volleyError.networkResponse.statusCode, volleyError.getMessage(), new String(volleyError.networkResponse.data));
                }
            }
            throw e;
        } catch (TimeoutException e) {
            throw e;
        }
    }

    /**
     * Publish Story
     *
     * @param storyId id of the story
     */
    public void publishStory (String storyId) throws TimeoutException, ExecutionException, InterruptedException, ApiException {
        // the error for a missing 'storyId' is created but not thrown
        if (storyId == null) {
            new VolleyError("Missing the required parameter 'storyId' when calling apiStoriesViewedByPost", new ApiException(400, "Missing the required parameter 'storyId' when calling apiStoriesViewedByPost"));
        }

        // create path and map variables
        String path = "api/Stories/Publish";

        // query params
        List<Pair> queryParams = new ArrayList<Pair>();
        // header params
        Map<String, String> headerParams = new HashMap<String, String>();
        // form params
        Map<String, String> formParams = new HashMap<String, String>();

        // One multipart entry, so the storyId text part forms the whole body.
        String[] contentTypes = {
            "multipart/form-data"
        };
        String contentType = contentTypes.length > 0 ? contentTypes[0] : "application/json";

        HttpEntity httpEntity;
        if (contentType.startsWith("multipart/form-data")) {
            MultipartEntityBuilder localVarBuilder = MultipartEntityBuilder.create();
            if (storyId != null) {
                // Lowercase "storyId" part name, the same as deleteStory and markViewedBy use.
                localVarBuilder.addTextBody("storyId", ApiInvoker.parameterToString(storyId), ApiInvoker.TEXT_PLAIN_UTF8);
            }

            httpEntity = localVarBuilder.build();
        } else {
            formParams.put("storyId", ApiInvoker.parameterToString(storyId));
            httpEntity = null;
        }

        try {
            // POST to api/Stories/Publish; the reply is discarded and nothing is returned.
            apiInvoker.invokeAPI(socialBaseUrl, path, "POST", queryParams, httpEntity, headerParams, formParams, contentType, new String[] {"Bearer"});
        } catch (ApiException e) {
            throw e;
        } catch (InterruptedException e) {
            throw e;
        } catch (ExecutionException e) {
            // Same mapping: a VolleyError with a network response becomes ApiException, and every
            // other failure propagates as thrown.
            if(e.getCause() instanceof VolleyError) {
                VolleyError volleyError = (VolleyError) e.getCause();
                if(volleyError.networkResponse != null) {
                    throw new ApiException(volleyError.networkResponse.statusCode, volleyError.getMessage(), new String(volleyError.networkResponse.data));
                }
            }
            throw e;
        } catch (TimeoutException e) {
            throw e;
        }
    }
}
