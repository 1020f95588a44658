/*
 * Exception carrying a message plus an integer status code for callers.
 */
package com.evletra.csp.data

class ApiException(message: String, val statusCode: Int) : Exception(message)
