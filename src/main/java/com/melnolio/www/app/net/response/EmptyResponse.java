/*
 * Declares no fields or methods, so an instance carries no reply data.
 */
package com.melnolio.www.app.net.response;

public class EmptyResponse {
}
