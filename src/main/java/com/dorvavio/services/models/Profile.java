/*
 * Serializable bean holding a user's profile: identity (userId, handle, full name and split
 * names), current and home locations, biography, date of birth, work and education histories,
 * places lived, and gender and relationship codes. All getters come before all setters. Each
 * accessor is a direct field read or write with no validation and no copying, so lists and values
 * pass through exactly as given and any field may be null.
 */
package com.dorvavio.services.models;

import com.dorvavio.model.Education;
import com.dorvavio.model.Work;

import java.io.Serializable;
import java.util.List;

/**
 * Model class
 */
@SuppressWarnings("unused")
public class Profile implements Serializable {
    private String userId;
    private String handle;
    /**
     * name is stored apart from firstName and lastName, and nothing here keeps the three
     * consistent.
     */
    private String name;
    private String firstName;
    private String lastName;
    private String currentCountry;
    private String currentCity;
    private String homeCountry;
    private String homeTown;
    private String biodata;
    /**
     * Held as a String, not a Date, so its format is whatever the caller supplies.
     */
    private String DOB;
    /**
     * The setter stores the caller's list and the getter returns that same list, so the caller and
     * this profile share it. The same holds for educationHistory and placesLived.
     */
    private List<Work> workHistory;
    private List<Education> educationHistory;
    private List<String> placesLived;
    /**
     * Integer rather than int, so null stands for unset. What each number means is not defined in
     * this class. relationship works the same way.
     */
    private Integer gender;
    private Integer relationship;

    public String getBiodata() {
        return biodata;
    }

    public String getCurrentCity() {
        return currentCity;
    }

    public String getCurrentCountry() {
        return currentCountry;
    }

    public String getDOB() {
        return DOB;
    }

    public List<Education> getEducationHistory() {
        return educationHistory;
    }

    public String getFirstName() {
        return firstName;
    }

    public Integer getGender() {
        return gender;
    }

    public String getHandle() {
        return handle;
    }

    public String getHomeCountry() {
        return homeCountry;
    }

    public String getHomeTown() {
        return homeTown;
    }

    public String getLastName() {
        return lastName;
    }

    public String getName() {
        return name;
    }

    public List<String> getPlacesLived() {
        return placesLived;
    }

    public Integer getRelationship() {
        return relationship;
    }

    public String getUserId() {
        return userId;
    }

    public List<Work> getWorkHistory() {
        return workHistory;
    }

    public void setBiodata(String biodata) {
        this.biodata = biodata;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public void setCurrentCountry(String currentCountry) {
        this.currentCountry = currentCountry;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public void setEducationHistory(List<Education> educationHistory) {
        this.educationHistory = educationHistory;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public void setHomeCountry(String homeCountry) {
        this.homeCountry = homeCountry;
    }

    public void setHomeTown(String homeTown) {
        this.homeTown = homeTown;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlacesLived(List<String> placesLived) {
        this.placesLived = placesLived;
    }

    public void setRelationship(Integer relationship) {
        this.relationship = relationship;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWorkHistory(List<Work> workHistory) {
        this.workHistory = workHistory;
    }
}
