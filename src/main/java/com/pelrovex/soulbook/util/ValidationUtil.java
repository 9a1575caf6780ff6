/*
 * Keeps one static instance of its own nested Validator interface, which declares no methods.
 */
package com.pelrovex.soulbook.util;

public class ValidationUtil {


    private static Validator validator;


    public static void setValidator(Validator validator) {
        ValidationUtil.validator = validator;
    }

    public interface Validator{

    }




}
