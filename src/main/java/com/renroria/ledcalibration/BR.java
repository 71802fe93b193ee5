/*
 * Holds the data-binding variable ID table, which has only "_all".
 */
package com.renroria.ledcalibration;

public class BR {
    public static final int _all = 0;
}
