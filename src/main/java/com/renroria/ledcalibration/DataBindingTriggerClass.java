package com.renroria.ledcalibration;

/**
 * Has no members; nothing in the code shown refers to it.
 */
public class DataBindingTriggerClass {
}
