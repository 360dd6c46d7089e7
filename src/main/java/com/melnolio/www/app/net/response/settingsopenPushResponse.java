/*
 * Declares nothing, so an instance carries no reply fields.
 */
package com.melnolio.www.app.net.response;

public class settingsopenPushResponse {
}
