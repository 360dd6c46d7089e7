/*
 * Class with no fields or methods; its instances carry no data.
 */
package com.melnolio.www.mvp.model.entity;

public class ArticlempForwardResponse {

}
