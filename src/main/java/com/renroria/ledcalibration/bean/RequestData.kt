/*
 * Pairs a request type string with a token, and either may be null.
 */
package com.renroria.ledcalibration.bean

data class RequestData(var requestType: String?,var token: String?)
