/*
 * Declares RefreshIndexData, an empty class with no fields, constructor parameters or methods.
 */
package com.melnolio.www.event

class RefreshIndexData
