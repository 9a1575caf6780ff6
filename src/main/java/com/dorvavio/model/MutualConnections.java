/*
 * Holds a user ID, a list of mutual-connection IDs and a count, filled from JSON through Gson
 * field names. It is a plain object rather than a Realm model, although its list is a RealmList.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;

public class MutualConnections {
  @SerializedName("userId")
  private String userId = null;

  @SerializedName("mutualConnects")
  private RealmList<String> mutualConnects = null;

  /**
   * The count is set on its own through setCount and is not computed from the size of
   * mutualConnects.
   */
  @SerializedName("count")
  private int count;



  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MutualConnections mutualConnections = (MutualConnections) o;
    // Equality compares only userId and mutualConnects, so two objects that differ only in count
    // are equal, which matches hashCode.
    return (this.userId == null ? mutualConnections.userId == null : this.userId.equals(mutualConnections.userId))
        &&
        (this.mutualConnects == null ? mutualConnections.mutualConnects == null : this.mutualConnects.equals(mutualConnections.mutualConnects));
  }

  /**
   * Get count
   * @return count
   **/

  public int getCount() {
    return count;
  }

  /**
   * Get mutualConnects
   * @return mutualConnects
   **/

  public RealmList<String> getMutualConnects() {
    return mutualConnects;
  }

  /**
   * Get userId
   * @return userId
   **/

  public String getUserId() {
    return userId;
  }

  @Override
  public int hashCode() {
    // When both fields are null the hash is 17*31*31 = 16337.
    int result = 17;
    result = 31 * result + (userId == null ? 0 : userId.hashCode());
    result = 31 * result + (mutualConnects == null ? 0 : mutualConnects.hashCode());
    return result;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public void setMutualConnects(RealmList<String> mutualConnects) {
    this.mutualConnects = mutualConnects;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }



}
