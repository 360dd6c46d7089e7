/*
 * No fields or methods; an instance holds no reply data.
 */
package com.melnolio.www.app.net.response;

public class FlfoodsResponse {
}
