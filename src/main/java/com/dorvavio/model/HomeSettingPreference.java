/*
 * Realm object storing one home-screen choice as an int that is also its primary key, so each
 * distinct value can be stored at most once. The accessors forward to the realmGet$/realmSet$ pair
 * that Realm's proxy overrides for managed objects. HomeScreenEnum lists NONE, FEEDS and CHAT with
 * codes 0, 1 and 2, but the stored value is the raw int rather than the enum.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_dorvavio_model_HomeSettingPreferenceRealmProxyInterface;

public class HomeSettingPreference extends RealmObject
		implements com_dorvavio_model_HomeSettingPreferenceRealmProxyInterface {
	@PrimaryKey
	@SerializedName("HomeScreenPreference")
	private int HomeScreenPreference;
	
	public enum HomeScreenEnum{

		NONE(0),
		FEEDS(1),
		CHAT(2);

		private int preference;

		HomeScreenEnum(int type){
			this.preference = type;
		}

	}

	public HomeSettingPreference(){
		super();
	}

	public int getHomeScreenPreference() {
		return realmGet$HomeScreenPreference();
	}

	public void setHomeScreenPreference(int homeScreenPreference) {
		realmSet$HomeScreenPreference(homeScreenPreference);
	}

	@Override
	public int realmGet$HomeScreenPreference() {
		return HomeScreenPreference;
	}

	@Override
	public void realmSet$HomeScreenPreference(int homeScreenPreference) {
		this.HomeScreenPreference = homeScreenPreference;
	}
}
