/*
 * Callback pair reporting whether opening a socket succeeded or failed.
 */
package com.renroria.ledcalibration.listener

interface OpenAdvancedSocketListener {
    fun openSuccess();
    fun openFailed(exception:Exception);
}
