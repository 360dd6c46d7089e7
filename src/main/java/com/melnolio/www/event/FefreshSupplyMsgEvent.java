/*
 * Has no fields or methods, so only its type carries meaning.
 */
package com.melnolio.www.event;

public class FefreshSupplyMsgEvent {
}
