/*
 * Keeps the Context it is given and declares no members.
 */
package com.renroria.ledcalibration.utils

import android.content.Context

class WifiUtils(private val context: Context)
