/*
 * Request paths such as "v5/config?" are appended, so it must end in '/'.
 */
package com.bratetix.commonapp.config;

/**
 * API server address. Runs and tests point it at their server.
 */
public class ApiConfig {
    public static String APIURL = "http://127.0.0.1:8080/";
}
