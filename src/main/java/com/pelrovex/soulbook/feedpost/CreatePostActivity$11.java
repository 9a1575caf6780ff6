/*
 * Subclassing Gson's TypeToken keeps the full ArrayList<User> type at runtime, so JSON can be
 * parsed into a list of users despite erasure.
 */
package com.pelrovex.soulbook.feedpost;

import com.dorvavio.model.User;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class CreatePostActivity$11 extends TypeToken<ArrayList<User>> {

    CreatePostActivity$11(CreatePostActivity activity) {
    }
}
