/*
 * Gson model holding the postId string of a JSON reply, compared and hashed by that value alone.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

public class CreatePostResponse {
	@SerializedName("postId")
    private String postId = null;
	
	public CreatePostResponse() 
    {
    }

    public String getPostId()
    {
        return postId;
    }
    
    public void setPostId(String postId)
    {
        this.postId = postId;
    }
    
    

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        CreatePostResponse entity = (CreatePostResponse) o;
        // A null postId equals only another null.
        return this.postId == null ? entity.postId == null : this.postId.equals(entity.postId);
    }

    @Override
    public int hashCode() {
      
      // 527 is 17*31, so a null postId hashes to 527. Any other postId adds its string hash to
      // 527, and the int sum may wrap negative.
      return 527 + (this.postId == null ? 0 : this.postId.hashCode());
    }

}
