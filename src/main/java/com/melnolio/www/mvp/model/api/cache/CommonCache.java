/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package com.melnolio.www.mvp.model.api.cache;

public interface CommonCache{
}
