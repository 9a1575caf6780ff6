/*
 * Holds one pending connection request as Gson reads it: a user id, name, picture URLs, country
 * and whether its notification was viewed. Every field starts null, so a key missing from the JSON
 * stays null and any getter can return null. Equality and hashing use all seven fields, and
 * toString prints each of them on its own line.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class ConnectionPendingRequestViewModel {

  @SerializedName("userId")
  private String userId = null;

  @SerializedName("name")
  private String name = null;

  @SerializedName("profilePicture")
  private String profilePicture = null;

  @SerializedName("smallUrl")
  private String smallUrl = null;

  @SerializedName("thumbnailUrl")
  private String thumbnailUrl = null;

  @SerializedName("country")
  private String country = null;

  /**
   * A boxed Boolean, so null (key absent or never set) stays distinct from false.
   */
  @SerializedName("isNotificationViewed")
  private Boolean isNotificationViewed = null;

  /**
   * Get userId
   * @return userId
   **/
  public String getUserId() {
    return userId;
  }
  public void setUserId(String userId) {
    this.userId = userId;
  }

  /**
   * Get name
   * @return name
   **/
  public String getName() {
    return name;
  }
  public void setName(String name) {
    this.name = name;
  }

  /**
   * Get profilePicture
   * @return profilePicture
   **/
  public String getProfilePicture() {
    return profilePicture;
  }
  public void setProfilePicture(String profilePicture) {
    this.profilePicture = profilePicture;
  }

  /**
   * Get smallUrl
   * @return smallUrl
   **/
  public String getSmallUrl() {
    return smallUrl;
  }
  public void setSmallUrl(String smallUrl) {
    this.smallUrl = smallUrl;
  }

  /**
   * Get thumbnailUrl
   * @return thumbnailUrl
   **/
  public String getThumbnailUrl() {
    return thumbnailUrl;
  }
  public void setThumbnailUrl(String thumbnailUrl) {
    this.thumbnailUrl = thumbnailUrl;
  }

  /**
   * Get country
   * @return country
   **/
  public String getCountry() {
    return country;
  }
  public void setCountry(String country) {
    this.country = country;
  }

  /**
   * Get isNotificationViewed
   * @return isNotificationViewed
   **/
  public Boolean getIsNotificationViewed() {
    return isNotificationViewed;
  }
  public void setIsNotificationViewed(Boolean isNotificationViewed) {
    this.isNotificationViewed = isNotificationViewed;
  }


  /**
   * Objects.equals treats two nulls as equal, so two fresh instances with nothing set compare
   * equal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // Cast is safe because the class check above already required an identical runtime class.
    ConnectionPendingRequestViewModel connectionPendingRequestViewModel = (ConnectionPendingRequestViewModel) o;
    return Objects.equals(this.userId, connectionPendingRequestViewModel.userId) &&
            Objects.equals(this.name, connectionPendingRequestViewModel.name) &&
            Objects.equals(this.profilePicture, connectionPendingRequestViewModel.profilePicture) &&
            Objects.equals(this.smallUrl, connectionPendingRequestViewModel.smallUrl) &&
            Objects.equals(this.thumbnailUrl, connectionPendingRequestViewModel.thumbnailUrl) &&
            Objects.equals(this.country, connectionPendingRequestViewModel.country) &&
            Objects.equals(this.isNotificationViewed, connectionPendingRequestViewModel.isNotificationViewed);
  }

  @Override
  public int hashCode() {
    // Starts at 17 and, for each field in the same order as equals, multiplies by 31 and adds the
    // field's hash or 0 for null; for example userId "a" (hash 97) gives 17*31+97 = 624 after the
    // first step. The int arithmetic wraps silently on overflow.
    int result = 17;
    result = 31 * result + (userId == null ? 0 : userId.hashCode());
    result = 31 * result + (name == null ? 0 : name.hashCode());
    result = 31 * result + (profilePicture == null ? 0 : profilePicture.hashCode());
    result = 31 * result + (smallUrl == null ? 0 : smallUrl.hashCode());
    result = 31 * result + (thumbnailUrl == null ? 0 : thumbnailUrl.hashCode());
    result = 31 * result + (country == null ? 0 : country.hashCode());
    result = 31 * result + (isNotificationViewed == null ? 0 : isNotificationViewed.hashCode());
    return result;
  }


  @Override
  public String toString()  {
    // Builds a multi-line dump with two-space indented "field: value" lines.
    StringBuilder sb = new StringBuilder();
    sb.append("class ConnectionPendingRequestViewModel {\n");

    // A null field prints as the text null, since StringBuilder.append writes "null" for a null
    // reference.
    sb.append("  userId: ").append(userId).append("\n");
    sb.append("  name: ").append(name).append("\n");
    sb.append("  profilePicture: ").append(profilePicture).append("\n");
    sb.append("  smallUrl: ").append(smallUrl).append("\n");
    sb.append("  thumbnailUrl: ").append(thumbnailUrl).append("\n");
    sb.append("  country: ").append(country).append("\n");
    sb.append("  isNotificationViewed: ").append(isNotificationViewed).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
