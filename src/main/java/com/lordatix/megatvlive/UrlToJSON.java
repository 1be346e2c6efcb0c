/*
 * Callback receiving a JSON string; StreamingActivity's implementations ignore it and return null.
 */
package com.lordatix.megatvlive;

public interface UrlToJSON {

    String onSuccess(String JSON);
}
