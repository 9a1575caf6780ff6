/*
 * Holds one string Result value through a getter and a setter.
 */
package com.pritelor.android.network.model;

public class Response {
    private String Result;

    public String getResult ()
    {
        return Result;
    }

    public void setResult (String Result)
    {
        this.Result = Result;
    }
}
