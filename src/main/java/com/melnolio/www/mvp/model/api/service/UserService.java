/*
 * Interface declaring no methods; implementing it requires nothing.
 */
package com.melnolio.www.mvp.model.api.service;

public interface UserService {

}
