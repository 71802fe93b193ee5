/*
 * Declares a class whose body is empty.
 */
package com.renroria.ledcalibration.dialog;

public class ToastDialog {
}
