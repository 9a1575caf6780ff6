/*
 * Specializes the generic ContentProvider for MyStory records, passing field name storyId.
 */
package com.dorvavio.providers;

import com.dorvavio.model.MyStory;

public class MyStoryRepository extends ContentProvider<MyStory> {


    public MyStoryRepository() {
        super(MyStory.class, "storyId");
    }

}
