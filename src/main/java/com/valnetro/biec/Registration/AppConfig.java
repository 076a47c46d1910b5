/*
 * Holds the server endpoints and the form field names used when a user registers.
 */
package com.valnetro.biec.Registration;

public class AppConfig {


    public static String EVENTS_URL = "http://app.example/events/listexibition";
    public static String IMAGE_BASE_URL = "http://app.example";
    public static String GALLERY_URL = "http://app.example/events/listgallery";
    public static String NEWS_URL = "http://app.example/events/newspush";


    public static String Login_URL ="https://app.example/events/registration";

    /**
     * These keys become the form parameter names in the registration POST body built by
     * LoginFragment.getParams.
     */
    public static String BIEC_USER_FULLNAME = "full_name";
    public static String BIEC_USER_EMAIL = "email_id";

    public static String  BIEC_USER_PHONENUM = "phone_number";
    public static String BIEC_USER_DEVICE_ID = "device_id";

}
