/*
 * Validates login form input: an email passes only if it contains "@" and "." and its text after
 * the first "@" holds a dot, and a password passes at eight or more characters. Callers show the
 * shared dialog through showFormError when a check fails.
 */
package edu.talberel.cis.wisdm.utils;

import android.content.Context;
import android.widget.EditText;

public class FormChecker {

    private static String FORM_ERROR_TITLE = "Form Error";
    private static String FORM_ERROR_MESSAGE = "Your email or password format seems to be incorrect.";

    public static boolean checkForAt(String email){

        if(email.contains("@")){
            return true;
        } else{
            return false;
        }

    }

    public static boolean checkForDot(String email){
        if(email.contains(".")){
            return true;
        } else{
            return false;
        }

    }

    public static boolean checkForOrder(String email){

        String[] emailParts = email.split("@");

        // nothing after the "@", so there is no domain part to check
        if(emailParts.length < 2){
            return false;
        }

        boolean order = true;

        String domain = emailParts[1];

        if(!domain.contains(".")){
            order = false;
        }


        return order;

    }


    public static boolean checkEmail(EditText editText){

        String email = editText.getText().toString();
        boolean result = true;


        // A dot before the "@" alone satisfies checkForDot, so "a.b@c" still needs the order check
        // to fail.
        if(!(checkForAt(email) && checkForDot(email))){
            result= false;
        } else{
            if(!(checkForOrder(email))){
                result= false;
            }
        }

        return result;

    }

    public static boolean checkPasswordLength(EditText editText){

        String password = editText.getText().toString();

        boolean result = true;

        // Exactly eight characters passes.
        if(password.length()<8){
            result = false;
        }


        return result;

    }


    /**
     * The message covers both fields, so it doesn't say which one failed.
     */
    public static void showFormError(Context context){

        MessageBuilder.showMessage(context,FORM_ERROR_TITLE,FORM_ERROR_MESSAGE,MessageBuilder.PLEASE_TRY_AGAIN);

    }
}
