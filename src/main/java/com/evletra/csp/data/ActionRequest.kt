/*
 * Request body that carries a single action string.
 */
package com.evletra.csp.data

data class ActionRequest(val action: String)
