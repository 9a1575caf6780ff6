/*
 * Gson model holding the siteId string of a JSON reply; equality and hashing depend on that field
 * only.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

public class CreateSiteResponse {

		@SerializedName("siteId")
        private String siteId = null;
    	
    	
    	public CreateSiteResponse() 
        {
        }

        public String getSiteId()
        {
            return siteId;
        }
        
        public void setSiteId(String siteId)
        {
            this.siteId = siteId;
        }
        
        

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;
            CreateSiteResponse entity = (CreateSiteResponse) o;
            // Two responses with a null siteId are equal; a null one and a non-null one never are.
            return this.siteId == null ? entity.siteId == null : this.siteId.equals(entity.siteId);
        }

        @Override
        public int hashCode() {
          
          // 527 equals 17*31. A null siteId yields 527; otherwise the string's hash is added, and
          // the int arithmetic may overflow.
          return 527 + (this.siteId == null ? 0 : this.siteId.hashCode());
        }

}
